// Stand-in for the app-level mapper the data binding compiler generates (the runtime is not served by Maven Central): joins the module mappers that are in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Packages of the modules whose layouts have binding classes. Each module's mapper
     * ({@code <package>.DataBinderMapperImpl}) is added when it is on the class path, with the
     * mappers it lists in collectDependencies().
     */
    private static final String[] MODULES = {
            "com.albevik.growthcompass4",
            "com.albevik.base",
            "com.albevik.aichat",
            "com.albevik.growthcompass2.honor",
            "com.albevik.growthcompass4.elective",
            "com.albevik.growthcompass4.evaluate",
            "com.albevik.growthcompass4.exchange",
            "com.albevik.growthcompass4.grwothreport",
            "com.albevik.growthcompass4.report",
            "com.albevik.grwothcompass4.home",
            "com.albevik.manage",
            "com.albevik.parent",
    };

    DataBinderMapperImpl() {
        for (String module : MODULES) {
            addMapper(module);
        }
    }
}
