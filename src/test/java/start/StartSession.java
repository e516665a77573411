package start;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's session: launches the app and reads a person's actions, one a line, from
 * the file named by the "start.actions" property or from standard input. After each action it
 * prints the screen (see Screen.text()). Actions:
 *   tap TARGET | longtap TARGET | type TARGET TEXT | scroll TARGET [down|up|right|left|N] | rate TARGET N | back
 *   allow | deny | camera TEXT | face | noface | gallery N | relaunch | relaunch parent | relaunch teacher
 *   wait SECONDS | screenshot FILE.png | show | quit
 * TARGET is a view id name or the text shown (a toolbar menu item by its title); put it in "quotes" when it has
 * spaces. TEXT#N is the N-th view showing TEXT, ID@ROW-TEXT the view ID inside the row that shows ROW-TEXT,
 * CLASS#N the N-th tappable view with neither id nor text, by its class as printed, "up" the toolbar's navigation arrow (←).
 * A tap is a touch where the view shows (its centre, unless a list lies over it there): what is under the finger takes it. allow/deny answer the system's request as its
 * dialog does, so the screen may ask again; wait and each action's settling run the animations of the screen and its dialogs.
 * rate touches a rating bar's N-th star; relaunch parent|teacher starts that kind of the app on a phone of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    @Test
    public void run() throws Exception {
        String file = System.getProperty("start.actions");
        BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
        Screen screen = Screen.launch();
        System.out.print(screen.text());
        System.out.flush();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            List<String> w = words(line);
            String cmd = w.get(0);
            try {
                if (w.size() > 1 && cmd.matches("tap|longtap|type|scroll|rate") && !screen.shows(w.get(1))) {
                    try { screen.waitFor(w.get(1), 5000); } catch (IllegalStateException notYet) { } // a person waits a moment for it
                }
                switch (cmd) {
                    case "tap": screen.tap(w.get(1)); break;
                    case "longtap": screen.longTap(w.get(1)); break;
                    case "type": screen.type(w.get(1), String.join(" ", w.subList(2, w.size()))); break;
                    case "scroll": screen.scroll(w.get(1), w.size() > 2 ? w.get(2) : "down"); break;
                    case "back": screen.back(); break;
                    case "allow": screen.answerPermission(true); break;
                    case "deny": screen.answerPermission(false); break;
                    case "camera": screen.camera(line.substring(cmd.length()).trim()); break; // as typed: a code may hold quotes
                    case "face": screen.face(true); break;
                    case "noface": screen.face(false); break;
                    case "gallery": Screen.gallery(Integer.parseInt(w.get(1))); break;
                    case "rate": screen.rate(w.get(1), Integer.parseInt(w.get(2))); break;
                    case "relaunch": if (w.size() > 1) screen.relaunch(w.get(1)); else screen.relaunch(); break;
                    case "wait": screen.settle((long) (Double.parseDouble(w.get(1)) * 1000)); break;
                    case "screenshot": screen.screenshot(w.get(1)); System.out.println("saved " + w.get(1)); break;
                    case "show": break;
                    case "quit": return;
                    default: System.out.println("unknown action: " + cmd); continue;
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
                e.printStackTrace();
            }
            System.out.print(screen.text());
            System.out.flush();
            if (screen.activity() == null) {
                System.out.println("the app's last screen has closed: the start stops");
                return;
            }
        }
    }

    private static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') quoted = !quoted;
            else if (c == ' ' && !quoted) { if (cur.length() > 0) { out.add(cur.toString()); cur.setLength(0); } }
            else cur.append(c);
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }
}
