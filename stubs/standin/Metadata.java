// Part of the SAP ByDesign stand-in (see ByDesignStandIn): writes a service of the model as an
// OData $metadata document, with the sap: annotations of its types, sets and properties.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the OData $metadata document from the model's service JSON. It writes entity types,
 * complex types, entity sets and function imports, but no associations or navigation properties,
 * which real OData v2 services can declare.
 */
final class Metadata {
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void annotations(JSONObject item, String prefix, StringBuilder xml) {
        for (String key : item.keySet()) {
            if (key.startsWith(prefix)) {
                xml.append(' ').append(key).append("=\"")
                    .append(escape(String.valueOf(item.get(key)))).append('"');
            }
        }
    }

    private static void type(String element, JSONObject type, StringBuilder xml) {
        xml.append("<").append(element).append(" Name=\"").append(type.getString("name")).append('"');
        annotations(type, "sap:", xml);
        xml.append(">");
        JSONArray properties = type.getJSONArray("properties");
        if (element.equals("EntityType")) {
            xml.append("<Key>");
            for (int i = 0; i < properties.length(); i++) {
                if (properties.getJSONObject(i).optBoolean("key")) {
                    xml.append("<PropertyRef Name=\"").append(properties.getJSONObject(i).getString("name")).append("\"/>");
                }
            }
            xml.append("</Key>");
        }
        for (int i = 0; i < properties.length(); i++) {
            JSONObject property = properties.getJSONObject(i);
            xml.append("<Property Name=\"").append(property.getString("name")).append("\" Type=\"")
                .append(property.getString("type")).append('"');
            if (property.has("maxLength")) {
                xml.append(" MaxLength=\"").append(property.getInt("maxLength")).append('"');
            }
            annotations(property, "sap:", xml);
            xml.append("/>");
        }
        xml.append("</").append(element).append(">");
    }

    /** The $metadata of a service; with an entity set named, only the type of that set. */
    static String of(JSONObject service, String entitySet) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<edmx:Edmx Version=\"1.0\" xmlns:edmx=\"http://schemas.microsoft.com/ado/2007/06/edmx\""
            + " xmlns:sap=\"http://www.sap.com/Protocols/SAPData\"><edmx:DataServices"
            + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">"
            + "<Schema Namespace=\"standin\" xmlns=\"http://schemas.microsoft.com/ado/2008/09/edm\">");
        JSONArray types = service.optJSONArray("entityTypes", new JSONArray());
        StringBuilder container = new StringBuilder("<EntityContainer Name=\"Container\" m:IsDefaultEntityContainer=\"true\">");
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            JSONObject set = type.getJSONObject("set");
            if (entitySet != null && !entitySet.equals(set.getString("name"))) {
                continue;
            }
            type("EntityType", type, xml);
            container.append("<EntitySet Name=\"").append(set.getString("name")).append("\" EntityType=\"standin.")
                .append(type.getString("name")).append('"');
            annotations(set, "sap:", container);
            container.append("/>");
        }
        JSONArray functions = service.optJSONArray("functions", new JSONArray());
        for (int i = 0; i < functions.length(); i++) {
            JSONObject function = functions.getJSONObject(i);
            // Every function import is declared as GET here, whereas a real OData v2 service
            // states for each import which HTTP method it takes, which can also be POST.
            container.append("<FunctionImport Name=\"").append(function.getString("name")).append("\" ReturnType=\"")
                .append(function.getString("returnType")).append("\" m:HttpMethod=\"GET\">");
            JSONArray parameters = function.getJSONArray("parameters");
            for (int k = 0; k < parameters.length(); k++) {
                JSONObject parameter = parameters.getJSONObject(k);
                container.append("<Parameter");
                for (String key : new String[] {"Name", "Type", "Mode", "MaxLength", "Precision", "Scale"}) {
                    if (parameter.has(key)) {
                        container.append(' ').append(key).append("=\"").append(parameter.get(key)).append('"');
                    }
                }
                container.append("/>");
            }
            container.append("</FunctionImport>");
        }
        JSONArray complexTypes = service.optJSONArray("complexTypes", new JSONArray());
        for (int i = 0; i < complexTypes.length(); i++) {
            type("ComplexType", complexTypes.getJSONObject(i), xml);
        }
        return xml.append(container).append("</EntityContainer></Schema></edmx:DataServices></edmx:Edmx>").toString();
    }
}
