import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for the ad service's wrapper, which shows an ad around the MIDlet's own start and end.
 * It shows no ad: it only runs the MIDlet's start and ends it.
 */
public class VSERV_BCI_CLASS_000 {

	MyMidlet midlet;

	public VSERV_BCI_CLASS_000(MyMidlet midlet) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		midlet.VSERV_BCI_orgApp_Start_000();
		try {
			midlet.VSERV_BCI_orgApp_Start_001();
		} catch (MIDletStateChangeException e) {
			System.out.println(e);
		}
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
