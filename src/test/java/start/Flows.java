package start;

/** Steps a person takes on the way to the screens under test, through the app's own screens. */
public final class Flows {
    private Flows() {
    }

    /** First launch: agree to the terms, wait out the countdown, pick the seeded area and school. */
    public static Screen toLogin() {
        Screen screen = Screen.launch();
        screen.tap("同意");
        screen.waitFor("示范区", 30000);
        screen.tap("示范区");
        screen.waitFor("成长实验小学", 30000);
        screen.tap("成长实验小学");
        screen.tap("确定");
        screen.settle(500);
        return screen;
    }

    /** Types a user name and password, agrees to the terms and taps login. */
    public static void logIn(Screen screen, String user, String password) {
        screen.type("et_userName", user);
        screen.type("et_password", password);
        if (!screen.text().contains("#protocolCheck (checked)")) screen.tap("protocolCheck");
        screen.tap("btn_login");
        screen.settle(4000);
    }
}
