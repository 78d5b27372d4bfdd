package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: mvn -q test -Dtest=Start (README). Prints the screen that waits for the user. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.launch();
		// A moment passes on the device: the wait dialog closes once the answers are in.
		host.passTime(1000);
		System.out.println(host.screen());
	}
}
