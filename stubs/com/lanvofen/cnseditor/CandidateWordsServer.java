package com.lanvofen.cnseditor;

import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.server.InitSetup;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the candidate-word server cnsime/servlet/CreateCandidateWordsServerHandler, which
 * is not in this project, with only the two methods IMEInputAreaFrame calls. It stands in this
 * package because the IMEMgr it hands out is built through package members.
 *
 * _method=getimemgr: a serialized IMEMgr whose IMEs map each typed character to its Phonetic
 * radical (the table of KeyboardTable.loadkeyboardPhoneticTable), send keys space, 3, 4, 6 and 7.
 * _method=str_sendime_byid: the typed keys (_wordroot) become radicals through that table, the
 * characters come from the web app's own radix servlet, and the answer is one line: the input
 * word, then the candidates, each key#imgPath#imgName#ucs#cns16#cns10#big5#isBig5#isBig5e#have_pic.
 */
public class CandidateWordsServer extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Charset BIG5 = Charset.forName("Big5");
	private static final String[] SEND_KEYS = { " ", "3", "4", "6", "7" };
	private static final String[] NAMES = { "注音", "注音二" };

	private static KeyboardTable phoneticTable() {
		KeyboardTable table = new KeyboardTable();
		table.loadkeyboardPhoneticTable();
		table.rootTable.putAll(table.keyboardPhoneticTable);
		for (String key : SEND_KEYS)
			table.sendKeyTable.addElement(key);
		return table;
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String base = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
			+ request.getContextPath() + "/";
		if ("getimemgr".equals(request.getParameter("_method"))) {
			IMEMgr mgr = new IMEMgr(base);
			for (int i = 0; i < mgr.imeList.size(); i++) {
				IME ime = (IME) mgr.imeList.elementAt(i);
				ime.displayname = NAMES[i];
				ime.keyboardTable = phoneticTable();
			}
			ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
			out.writeObject(mgr);
			out.close();
		} else if ("str_sendime_byid".equals(request.getParameter("_method"))) {
			String keys = request.getParameter("_wordroot");
			response.setContentType("text/plain; charset=UTF-8");
			response.getWriter().println(candidates(keys, base));
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
		}
	}

	private static String candidates(String keys, String base) {
		KeyboardTable table = phoneticTable();
		String radix = "";
		for (char key : keys.toCharArray()) {
			String root = table.getRoot(key);
			if (root != null)
				radix += root;
		}
		CnsString found = new garvedor.IME(base + "radixservlet").RadixToString(radix, garvedor.IME.Radix_Phonetic);
		if (found.length() == 0)
			return "";
		String line = field(keys, found.charAt(0));
		Enumeration e = found.elements();
		while (e.hasMoreElements())
			line += "|" + field(keys, (CnsChar) e.nextElement());
		return line;
	}

	/** key#imgPath#imgName#ucs#cns16#cns10#big5#isBig5#isBig5e#have_pic; no field is empty. */
	private static String field(String keys, CnsChar ch) {
		CnsString s = new CnsString();
		s.add(ch);
		String cns = s.toString("CNS", "HEX");
		String euc = s.toString("EUC", "HEX").toLowerCase();
		int page = Integer.parseInt(cns.substring(2, 4), 16);
		String code = cns.substring(4, 8);
		String ucs = "0";
		String big5 = "0";
		if (ch.getType() == 2) {
			String text = s.toReplaceString();
			ucs = Integer.toHexString(text.charAt(0));
			if (BIG5.newEncoder().canEncode(text)) {
				big5 = "";
				for (byte b : text.getBytes(BIG5))
					big5 += Integer.toHexString(b & 0xff);
			}
		}
		boolean picture = new File(InitSetup.getFontPath("default"), "a" + page + "/" + euc + ".png").exists();
		return keys + "#" + page + "#" + euc + "#" + ucs + "#" + code + "#" + Integer.parseInt(code, 16) + "#" + big5
			+ "#" + !"0".equals(big5) + "#false#" + picture;
	}
}
