package DorreTor;

import java.util.ArrayList;
import java.util.List;

final class ProcedureColumnsCatalog extends dkc {

	public ProcedureColumnsCatalog(fjc context,
			npb[] connections) {
		super(context, connections);
	}

	@Override
	public uob a() throws Exception {
		List<ValueMap> rows = new ArrayList<ValueMap>();

		// A failed lookup is reported through h when it is set and the loop goes on with an empty
		// list.
		for (ejc csc : c().a) {

			ArrayList<String> tables = new ArrayList<String>();

			// A set g limits the search to that one table; otherwise all tables are listed.
			if (g != null)
				tables.add(g);
			else {

				sqb[] tabs = new sqb[0];
				try {
					tabs = csc.b.a((String) null, (String) null);
				} catch (Exception e) {
					if (null != h)
						h.a(0, i, StringUtil.getMessage(
								e));
				}
				for (sqb pc : tabs) {
					tables.add(pc.d());
				}

			}

			for (String table : tables) {
				tqb[] pcs = new tqb[0];
				try {
					pcs = csc.b.e(null,
							null, table);
				} catch (Exception e) {
					if (null != h)
						h.a(0, i, StringUtil.getMessage(
								e));
				}

				for (tqb pc : pcs) {
					rows.add(describeParameter(csc, pc));
				}
			}
		}
		return new xac(e, rows,
				c);
	}

	// Builds one row per procedure parameter
	private ValueMap describeParameter(
			ejc csc, tqb pc) throws DataException {
		ValueMap row = dtd
				.a();
		row.set("SPECIFIC_CATALOG", "def");
		row.set("SPECIFIC_SCHEMA", csc.a);
		row.set("SPECIFIC_NAME", pc.f());
		row.set("ORDINAL_POSITION", pc.a() + "");
		// Any other mode code leaves PARAMETER_MODE unset.
		if (1 == pc.i())
			row.set("PARAMETER_MODE", "IN");
		else if (4 == pc.i())
			row.set("PARAMETER_MODE", "OUT");
		else if (2 == pc.i())
			row.set("PARAMETER_MODE", "INOUT");
		row.set("PARAMETER_NAME", pc.h());
		row.set("DATA_TYPE", pc.p());
		if (pc.j() == 12) {
			row.set("CHARACTER_MAXIMUM_LENGTH",
					pc.k() + "");

			// The octet length allows 3 bytes per UTF-8 character: a length of 10 gives 30.
			row.set("CHARACTER_OCTET_LENGTH",
					(pc.k() * 3) + "");
			row.set("CHARACTER_SET_NAME", "utf8");
			row.set("COLLATION_NAME", "utf8");
		} else {
			row.set("NUMERIC_PRECISION",
					pc.l() + "");
			row.set("NUMERIC_SCALE", pc.m() + "");
		}
		row.set("DTD_IDENTIFIER", klc.a(pc
				.j(), pc.k(), pc.l(), pc
				.m(), Boolean.valueOf(true)));
		row.set("ROUTINE_TYPE", "PROCEDURE");
		return row;
	}
}
