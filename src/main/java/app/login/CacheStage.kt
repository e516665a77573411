/*
 * Progress stages passed to the view's showCache while login caches load.
 */
package app.login

enum class CacheStage {
    START,
    USER,
    TERM,
    SCHOOL,
    TEACHER,
    ORG,
    MENU,
    ERROR,
    END
}
