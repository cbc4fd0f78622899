package milato.y2.example;

import milato.y2.Y2Screen;
import milato.y2.message.prog.CheckPlayerOutput;
import milato.y2.play.MarqueeArea;
import milato.y2.play.ProgramPlayFile;

/**
 * Logs in to a screen, shows its name and size, turns it on, writes and plays a playlist with one marquee program,
 * and prints the player's state. Usage: Y2Example &lt;screen url&gt; &lt;user&gt; &lt;password&gt;
 */
public class Y2Example {

	public static void main(String[] args) throws Exception {
		// Needs three arguments; fewer ends in ArrayIndexOutOfBoundsException.
		Y2Screen screen = new Y2Screen(args[0]);
		if (!screen.login(args[1], args[2])) {
			System.out.println("login refused");
			return;
		}
		// Width and height are read after login; the marquee below uses them to fill the whole
		// screen.
		System.out.println(screen.getName() + " " + screen.getWidth() + "x" + screen.getHeight());
		System.out.println("turned on: " + screen.turnOn());

		ProgramPlayFile program = new ProgramPlayFile(1);
		MarqueeArea marquee = new MarqueeArea(0, 0, screen.getWidth(), screen.getHeight());
		marquee.addContent("Hello from the Y2 library");
		program.addArea(marquee);
		// The returned name is what play and the printout use.
		String playlist = screen.writePlaylist(program);
		System.out.println("playlist " + playlist + " playing: " + screen.play(playlist, true));
		CheckPlayerOutput player = screen.checkPlayer();
		System.out.println("player: list " + player.getList() + ", program " + player.getProgram() + ", mode "
				+ player.getPlayMode());
		screen.logout();
	}
}
