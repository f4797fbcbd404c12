package speechstub;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the speech servers cnsime/servlet/MTTSServerHandler and TTSServerHandler, which are
 * not rebuilt: no speech is made. format=object answers the engine list, a serialized Vector of
 * "vocBaseID|engID|wizardID|isMTTS"; text2mp3 answers one line, the path of a sound file whose
 * name is made from the request.
 */
public class SpeechServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if ("object".equals(request.getParameter("format"))) {
			Vector<String> engines = new Vector<String>();
			engines.add("1|1|1|1");
			ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
			out.writeObject(engines);
			out.close();
			return;
		}
		String text = request.getParameter("text2mp3");
		response.setContentType("text/plain");
		if (text == null || text.length() == 0) {
			response.getWriter().println("no text");
			return;
		}
		response.getWriter().println("/cnsime/mtts/mp3/e" + request.getParameter("engID") + "v"
			+ request.getParameter("vocBaseID") + "w" + request.getParameter("wizardID") + "-"
			+ text.replace('|', '_') + ".mp3");
	}
}
