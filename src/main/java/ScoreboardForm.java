import javax.microedition.lcdui.Form;

/**
 * The Global Scorecard's waiting screen. While it shows with mode 1, Racing_N60's frame loop
 * fetches the score server's table and then goes on to the Top Score screen.
 */
public final class ScoreboardForm extends Form {

    /**
     * 1 asks for a fetch; the frame loop sets it back to 0 when it starts one.
     */
    int mode;

    public ScoreboardForm(String title) {
        super(title);
    }
}
