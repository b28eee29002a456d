/*
 * Maps an AES strength level to a key length in bytes (1 gives 16, 2 gives 24, 3 gives 32) and
 * derives the MAC length as half the key length.
 */
package DorreTor;

import java.io.IOException;

class AesKeyStrength
{
    
    private int keyLength;
    private int macLength;
    
    public int getKeyLength()
    {
        return keyLength;
    }
    
    public int getMacLength()
    {
        return macLength;
    }
    
    public AesKeyStrength(int level) throws IOException
    {
        keyLength = 0;
        macLength = 0;
        if(level == 3)
        {
            keyLength = 32;
        }
        else if(level == 2)
        {
            keyLength = 24;
        }
        else
        {
            if(level != 1)
            {
                throw new IOException("Unknown level of AES encryption strength.");
            }
            keyLength = 16;
        }
        // Only reached for levels 1 to 3, since any other level throws above; for example, level 2
        // gives a 24-byte key and a 12-byte MAC.
        macLength = keyLength / 2;
    }
}
