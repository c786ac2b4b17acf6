package com.fenvinix;

import com.fenvinix.title.MainControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program on Robolectric, the host, and carries out the steps given in -Dsteps:
 * wait MS, tap X Y, key NAME, pause, resume, shot NAME. Run with: mvn test -Dtest=Launcher -Dsteps="..."
 * An optional -Dflow=N starts the screen driver at MainControl flow N instead of its own start.
 */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void play() throws Exception {
		MainControl.flow = Integer.getInteger("flow", MainControl.flow);
		Device d = Device.start();
		String[] s = System.getProperty("steps", "").trim().split("\\s+");
		for (int i = 0; i < s.length; i++) {
			switch (s[i]) {
			case "wait":
				d.waitMs(Long.parseLong(s[++i]));
				break;
			case "tap":
				d.tap(Integer.parseInt(s[++i]), Integer.parseInt(s[++i]));
				break;
			case "key":
				d.key(s[++i]);
				break;
			case "pause":
				d.pause();
				break;
			case "resume":
				d.resume();
				break;
			case "shot":
				System.out.println("saved " + d.shot(s[++i]));
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("unknown step " + s[i]);
			}
		}
	}
}
