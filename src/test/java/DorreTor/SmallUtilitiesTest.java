/*
 * Exercises small, independent helpers through the results they return. Each test builds its own
 * objects, so the class holds no shared state and the tests need no order.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class SmallUtilitiesTest {

    @Test
    void joinPathUsesThePlatformSeparatorAndKeepsRootedNames() {
        String sep = File.separator;
        // A backslash in the base counts as a separator, so "a\\b" plus "c.txt" becomes a, b and
        // c.txt joined by File.separator on any platform; a trailing slash is not doubled.
        assertEquals("a" + sep + "b" + sep + "c.txt", PathUtils.joinPath("a\\b", "c.txt"));
        assertEquals("a" + sep + "c.txt", PathUtils.joinPath("a/", "c.txt"));
        // A name that starts with a slash or backslash comes back as given and the base is
        // dropped; an empty base yields just the name, and a null name yields just the base.
        assertEquals("/abs/c.txt", PathUtils.joinPath("a", "/abs/c.txt"));
        assertEquals("\\abs", PathUtils.joinPath("a", "\\abs"));
        assertEquals("n", PathUtils.joinPath("", "n"));
        assertEquals("p", PathUtils.joinPath("p", null));
        assertEquals(System.getProperty("java.io.tmpdir"), PathUtils.getTempDirectory());
    }

    @Test
    void aesLevelsGiveKeyAndMacLengthsAndUnknownLevelsFail() throws IOException {
        // Level 1 gives a key length of 16, level 3 a key length of 32, and level 2 a MAC length
        // of 12; level 4 is unknown, so the constructor itself must throw IOException.
        assertEquals(16, new AesKeyStrength(1).getKeyLength());
        assertEquals(12, new AesKeyStrength(2).getMacLength());
        assertEquals(32, new AesKeyStrength(3).getKeyLength());
        assertThrows(IOException.class, () -> new AesKeyStrength(4));
    }

    @Test
    void nodeWithParentSealsWhenTheChildNameChanges() {
        TreeNode root = new TreeNode();
        TreeNode node = new TreeNode();
        node.setParent(root);
        // Two children both named "a" leave the node unsealed; the later child "b" differs from
        // them, and because the node has a parent, that difference seals it.
        for (String name : new String[] {"a", "a"}) {
            TreeNode child = new TreeNode();
            child.setName(name);
            node.addChild(child);
        }
        assertFalse(node.isSealed());
        TreeNode b = new TreeNode();
        b.setName("b");
        node.addChild(b);
        assertTrue(node.isSealed());

        // The root has no parent, so children with differing names leave it unsealed.
        root.addChild(node);
        root.addChild(b);
        assertFalse(root.isSealed());

        // clear must detach the node from its parent as well as empty its children.
        node.clear();
        assertNull(node.getParent());
        assertTrue(node.getChildren().isEmpty());
    }

    @Test
    void boundsTakeNullAsNoLimit() {
        BoundValue five = new BoundValue(5);
        // A null limit is stored as the shared BoundValue.NONE instance, the same one DEFAULT
        // uses, while a given value is kept as that very object.
        Bounds bounds = Bounds.builder().setLeft(five).setRight(null).build();
        assertSame(five, bounds.getLeft());
        assertSame(BoundValue.NONE, bounds.getRight());
        assertSame(BoundValue.NONE, Bounds.DEFAULT.getLeft());
    }

    @Test
    void columnDescriptorClonesIntoAnEqualCopy() throws CloneNotSupportedException {
        ColumnDescriptor column = new ColumnDescriptor("Id", "i", false, true, 10L, "int");
        ColumnDescriptor copy = (ColumnDescriptor) column.clone();
        assertNotSame(column, copy);
        assertEquals("Id", copy.getName());
        assertTrue(copy.isUnique());
        assertEquals(10L, copy.getSize());
    }

    /**
     * Lets one anonymous object be both a SourceObject and a StreamSource, which is what the
     * delegating source tests for.
     */
    interface StreamSourceObject extends SourceObject, StreamSource {
    }

    @Test
    void delegatingSourceAsksOnlyStreamSources() throws Exception {
        StreamSourceObject stream = new StreamSourceObject() {
            public boolean isReadable() { return true; }
            public boolean isWritable() { return true; }
        };
        DelegatingSource delegating = new DelegatingSource(stream, null, null);
        assertTrue(delegating.isReadable());
        assertTrue(delegating.isWritable());

        // A source that is only a SourceObject is not asked, and both answers fall back to false.
        DelegatingSource plain = new DelegatingSource(new SourceObject() { }, null, null);
        assertFalse(plain.isReadable());
        assertFalse(plain.isWritable());
    }

    @Test
    void eddsaSpecTakesCodesThreeToSixOnly() throws SignatureParameterException {
        assertEquals(4, new EdDsaParameterSpec(4).getAlgorithm());
        // 7 lies above the accepted range of 3 to 6, and the exception must carry the code 280.
        SignatureParameterException e = assertThrows(SignatureParameterException.class, () -> new EdDsaParameterSpec(7));
        assertEquals(280, e.getCode());
    }
}
