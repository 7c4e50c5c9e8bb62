import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {

	@Test
	public void loadingScreenHandsOverToTheMenuAtItsFifteenthTick() throws InterruptedException {
		LoadingCanvas loading = Phone.boot().mainMenu;
		loading.timer.cancel();
		assertSame(loading, Phone.current());
		for (int i = 0; i < 14; i++) {
			new ProgressTickTask(loading).run();
		}
		Phone.sync();
		assertSame(loading, Phone.current());
		new ProgressTickTask(loading).run();
		Phone.sync();
		assertSame(Phone.midlet().levelSelect, Phone.current());
		assertNull(loading.timer);
	}
}
