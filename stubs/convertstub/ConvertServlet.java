package convertstub;

import garvedor.CnsString;
import garvedor.server.GarvedorServlet;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the conversion service that the org.seldeno applets' getConvertedText calls, which
 * is not in this project. Text (CNS TAG) is converted into Target, read as a Java charset name
 * (Big5, UTF-8, ...): a character the target can't hold becomes ?. The answer is the converted
 * text as a serialized String.
 */
public class ConvertServlet extends GarvedorServlet {
	private static final long serialVersionUID = 1L;

	protected void processRequest(HttpServletRequest request, HttpServletResponse response) {
		String text = getParameter(request, "Text", "", "UTF-8");
		String target = getParameter(request, "Target", "UTF-8", "UTF-8");
		try {
			String plain = new CnsString(text, "CNS", "TAG").toReplaceString();
			String converted = new String(plain.getBytes(target), target);
			ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
			out.writeObject(converted);
			out.close();
		} catch (IOException e) {
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}
	}
}
