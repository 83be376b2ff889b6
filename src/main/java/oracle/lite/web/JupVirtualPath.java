/*
 * Maps a virtual path to a file system directory and serves request paths under it as files from
 * that directory.
 */
package oracle.lite.web;

import java.sql.ResultSet;
import java.sql.SQLException;

class JupVirtualPath extends JupObject {

	JupVirtualPath(String id, String fs) {
		super(id);                          // virtual path
		this.dir = fs;                      // file system path
	}

	JupVirtualPath(ResultSet rs) throws SQLException {
		super(rs);
		this.dir = rs.getString(3).trim();
	}

	String getDir() {
		return dir;
	}

	void service(JupRequest req, JupResponse res) throws Exception {
		super.service(req, res);
		String uri = req.getRequestPath();
		// Drops as many leading characters as name has; for example, name /docs and path
		// /docs/a.html write /a.html from dir. A path shorter than name throws
		// StringIndexOutOfBoundsException.
		uri = uri.substring(name.length());
		if (uri != null) {
			res.writeFile(dir, uri);
		}
	}

	private String dir = null;
}
