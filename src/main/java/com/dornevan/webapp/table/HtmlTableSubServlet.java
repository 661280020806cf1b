package com.dornevan.webapp.table;

import com.dornevan.webapp.WebAppConsts;
import com.dornevan.webapp.dispatcher.SubServlet;
import com.dornevan.webapp.util.Row;
import com.dornevan.webapp.util.RunData;
import com.dornevan.webapp.util.TableData;
import com.dornevan.xml.xmld.XMLObjectImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Element;

/**
 * Owner of an HtmlTable: builds the table its description names (arg0, a file under the base
 * directory, see HtmlTableDescription) for the request's rows and makes it the request's XML
 * object. The rows are the RunData's TableData; where no step set one, those of the query arg1
 * (each column under its lower-case label). The init params are the table properties
 * (header_bgcolor, row_bgcolor ...); the description's scripts run in the request's ScriptEnv.
 */
public class HtmlTableSubServlet extends SubServlet implements WebAppConsts {

	public HtmlTableSubServlet() throws Throwable {
		super();
	}

	public String getClassName() {
		return "HtmlTableSubServlet";
	}

	public Object service(Object p) throws Throwable {
		RunData rd = (RunData) p;
		// arg0 is appended to the base directory as it is, so it must be a relative path.
		HtmlTableDescription desc = new HtmlTableDescription(getBaseDir() + getArg(rd, "arg0"));
		TableData td = rd.getTableData();
		// A TableData set by an earlier step wins. The query's rows are stored back, so later
		// steps see the same rows.
		if (td == null) {
			td = query(rd, getArg(rd, "arg1"));
			rd.setTableData(td);
		}
		XMLObjectImpl xo = new XMLObjectImpl();
		Element table = xo.createElement("TABLE");
		xo.appendChild(table);
		new HtmlTable(m_subServletConfig.getAppName(), this, new DefaultTableCreatorImpl(), desc.getDescription())
			.createTable(xo, td, table, rd);
		rd.setXMLObject(xo);
		// HTML in UTF-8; false turns indenting off.
		rd.setOutputFormat(new OutputFormat("html", "UTF-8", false));
		return null;
	}

	private TableData query(RunData rd, String sql) throws Exception {
		DefaultTableData td = new DefaultTableData();
		Connection conn = rd.getConnection();
		try {
			Statement st = conn.createStatement();
			try {
				ResultSet rs = st.executeQuery(sql);
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Row row = new Row();
					for (int i = 1; i <= md.getColumnCount(); i++)
						row.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
					td.addRow(row);
				}
			} finally {
				st.close();
			}
		} finally {
			// The connection goes back through the RunData even when the query fails. Closing the
			// statement first also closes its ResultSet.
			rd.closeConnection(conn);
		}
		return td;
	}
}
