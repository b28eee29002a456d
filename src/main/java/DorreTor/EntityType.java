/*
 * Parses a $metadata document with a namespace-aware DOM parser. It first indexes the EntitySet
 * elements by their unqualified type name, then builds one EntityType for each EntityType element
 * and then for each ComplexType element. Each type collects its sap: attributes, the name and sap:
 * attributes of its matching set, and its properties, flagging as keys those named by PropertyRef
 * elements. A property's sap: attributes land in its properties map.
 */
package DorreTor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An entity or complex type of an OData $metadata document: its name, its entity set and the
 * set's annotations, its own sap: annotations and its properties.
 */
public class EntityType {
    /**
     * Only attributes in this namespace are copied into the annotation maps; all other attributes
     * are ignored.
     */
    private static final String SAP = "http://www.sap.com/Protocols/SAPData";

    public String name;
    public String entitySet;
    public boolean complex;
    public final Map<String, String> annotations = new LinkedHashMap<>();
    public final Map<String, String> setAnnotations = new LinkedHashMap<>();
    public final List<SchemaProperty> properties = new ArrayList<>();

    /** A type whose set is neither creatable nor updatable, and a complex type, is read-only. */
    public boolean isReadOnly() {
        // For example, a set with creatable="false" and updatable="true" is not read-only. A type
        // with no matching set has empty set annotations, so it is read-only only when it is
        // complex.
        return complex || ("false".equals(setAnnotations.get("creatable")) && "false".equals(setAnnotations.get("updatable")));
    }

    private static void readAnnotations(Element element, Map<String, String> target) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (SAP.equals(attribute.getNamespaceURI())) {
                // The key is the local name without its prefix, so sap:creatable="false" is stored
                // as creatable mapped to false.
                target.put(attribute.getLocalName(), attribute.getNodeValue());
            }
        }
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<>();
        // getElementsByTagNameNS with "*" matches every descendant in any namespace, not only
        // direct children, and returns them in document order.
        NodeList nodes = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    /** Reads the entity types, then the complex types, of a $metadata document. */
    public static List<EntityType> parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Map<String, Element> sets = new LinkedHashMap<>();
        for (Element set : children(document.getDocumentElement(), "EntitySet")) {
            String typeName = set.getAttribute("EntityType");
            // The namespace qualifier is stripped, so EntityType="Svc.Order" files the set under
            // Order. When two sets name the same type, the later one wins.
            sets.put(typeName.substring(typeName.lastIndexOf('.') + 1), set);
        }
        List<EntityType> types = new ArrayList<>();
        // The result lists all entity types first and then all complex types, each group in
        // document order.
        for (String kind : new String[] {"EntityType", "ComplexType"}) {
            for (Element element : children(document.getDocumentElement(), kind)) {
                EntityType type = new EntityType();
                type.name = element.getAttribute("Name");
                type.complex = kind.equals("ComplexType");
                readAnnotations(element, type.annotations);
                // Types and sets are matched only by unqualified name, so a complex type whose
                // name equals a set's type name gets that set too.
                Element set = sets.get(type.name);
                if (set != null) {
                    type.entitySet = set.getAttribute("Name");
                    readAnnotations(set, type.setAnnotations);
                }
                List<String> keys = new ArrayList<>();
                for (Element ref : children(element, "PropertyRef")) {
                    keys.add(ref.getAttribute("Name"));
                }
                for (Element element2 : children(element, "Property")) {
                    SchemaProperty property = new SchemaProperty();
                    property.name = element2.getAttribute("Name");
                    property.type = element2.getAttribute("Type");
                    // A property counts as a key when its name appears among the PropertyRef names
                    // found under the same type element.
                    property.key = keys.contains(property.name);
                    String maxLength = element2.getAttribute("MaxLength");
                    // DOM getAttribute returns an empty string for a missing attribute, so an
                    // absent MaxLength or Scale becomes 0. A non-numeric value such as
                    // MaxLength="Max" throws NumberFormatException and ends the whole parse.
                    property.maxLength = maxLength.isEmpty() ? 0 : Integer.parseInt(maxLength);
                    String scale = element2.getAttribute("Scale");
                    property.scale = scale.isEmpty() ? 0 : Integer.parseInt(scale);
                    readAnnotations(element2, property.properties);
                    type.properties.add(property);
                }
                types.add(type);
            }
        }
        return types;
    }
}
