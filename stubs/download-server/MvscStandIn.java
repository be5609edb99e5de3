/*
 * STAND-IN for the installed application (MVSC.jar in the sample package). It only shows that it
 * was started: it writes "gestartet.txt" with the time and its arguments into its working
 * directory, which SystemHelper.runFile sets to the install folder.
 */
import java.io.FileWriter;
import java.io.IOException;
import java.time.LocalDateTime;

public class MvscStandIn {
	public static void main(String[] args) throws IOException {
		try (FileWriter out = new FileWriter("gestartet.txt", true)) {
			out.write("MVSC gestartet " + LocalDateTime.now() + " " + String.join(" ", args) + "\n");
		}
	}
}
