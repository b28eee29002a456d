/*
 * A data value whose content is read and replaced as a raw byte array.
 */
package DorreTor;

public interface BinaryValue extends DataValue
{
    byte[] getBytes();
    
    void setBytes(byte[] bytes);
}
