package marker

/**
 * Marks the method that (re)loads a screen's data; StatusLayoutHelper calls it to retry.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RefreshMarker
