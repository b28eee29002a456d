/*
 * Builds a catalog result with one row per procedure parameter across every schema from
 * getSchemas, in an information-schema style layout. For each schema it lists procedure names, or
 * uses procedureName alone, asks the schema's provider for each procedure's parameters and
 * converts them with describeParameter. Lookup failures go to errorHandler when one is set, and
 * the affected schema or procedure then contributes no rows.
 */
package DorreTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

final class ProcedureColumnsCatalog extends CatalogQuery {

	public ProcedureColumnsCatalog(CatalogContext context,
			ServiceProcedures[] connections) {
		super(context, connections);
	}

	@Override
	public CatalogResult run() throws Exception {
		List<ValueMap> rows = new ArrayList<ValueMap>();

		// A failed lookup is reported through errorHandler when it is set and the loop goes on with an empty
		// list.
		for (CatalogSchema csc : getSchemas().list) {

			ArrayList<String> tables = new ArrayList<String>();

			// A set procedureName limits the search to that one table; otherwise all tables are listed.
			if (procedureName != null)
				tables.add(procedureName);
			else {

				ProcedureInfo[] tabs = new ProcedureInfo[0];
				try {
					tabs = csc.provider.getProcedures(null, null);
				} catch (Exception e) {
					if (null != errorHandler)
						errorHandler.report(0, handlerId, StringUtil.getMessage(
								e));
				}
				// After a failed lookup tabs stays empty, so the schema adds no procedures.
				for (ProcedureInfo pc : tabs) {
					tables.add(pc.getName());
				}

			}

			for (String table : tables) {
				ProcedureParameter[] pcs = new ProcedureParameter[0];
				try {
					pcs = csc.provider.getParameters(null,
							null, table);
				} catch (Exception e) {
					if (null != errorHandler)
						errorHandler.report(0, handlerId, StringUtil.getMessage(
								e));
				}

				for (ProcedureParameter pc : pcs) {
					rows.add(describeParameter(csc, pc));
				}
			}
		}
		return new CatalogRows(columns, rows,
				context);
	}

	// Builds one row per procedure parameter
	private ValueMap describeParameter(
			CatalogSchema csc, ProcedureParameter pc) throws DataException {
		ValueMap row = RowFactory
				.newRow();
		row.set("SPECIFIC_CATALOG", "def");
		row.set("SPECIFIC_SCHEMA", csc.name);
		row.set("SPECIFIC_NAME", pc.getProcedure());
		row.set("ORDINAL_POSITION", pc.getOrdinal() + "");
		// Modes other than 1, 4 and 2 leave PARAMETER_MODE unset.
		if (1 == pc.getMode())
			row.set("PARAMETER_MODE", "IN");
		else if (4 == pc.getMode())
			row.set("PARAMETER_MODE", "OUT");
		else if (2 == pc.getMode())
			row.set("PARAMETER_MODE", "INOUT");
		row.set("PARAMETER_NAME", pc.getName());
		row.set("DATA_TYPE", pc.getTypeName());
		// VARCHAR parameters report character lengths, with the octet length at three bytes per
		// character, so a length of 50 gives CHARACTER_OCTET_LENGTH 150; other types report
		// precision and scale instead.
		if (pc.getType() == Types.VARCHAR) {
			row.set("CHARACTER_MAXIMUM_LENGTH",
					pc.getLength() + "");

			row.set("CHARACTER_OCTET_LENGTH",
					(pc.getLength() * 3) + "");
			row.set("CHARACTER_SET_NAME", "utf8");
			row.set("COLLATION_NAME", "utf8");
		} else {
			row.set("NUMERIC_PRECISION",
					pc.getPrecision() + "");
			row.set("NUMERIC_SCALE", pc.getScale() + "");
		}
		row.set("DTD_IDENTIFIER", SqlTypeNames.typeName(pc
				.getType(), pc.getLength(), pc.getPrecision(), pc
				.getScale(), Boolean.valueOf(true)));
		row.set("ROUTINE_TYPE", "PROCEDURE");
		return row;
	}
}
