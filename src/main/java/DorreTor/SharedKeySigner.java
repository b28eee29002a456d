/*
 * Signs an HTTP request with a shared key. It builds a newline-separated string from the method,
 * selected standard headers, the content length, x-ms- headers, the account and path, and the
 * query parameters. It then computes HMAC-SHA256 over that string with the Base64-decoded key and
 * writes "SharedKey account:signature" into the caller's buffer. Call setCredentials before sign,
 * and call setContentLength before each sign that needs a length. The instance keeps its buffers
 * between calls, so the string to sign stays readable afterwards.
 */
package DorreTor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class SharedKeySigner extends SignerBase
{
    
    /**
     * Holds the trimmed access key as Base64 text; it is decoded only inside sign.
     */
    private TextBuffer key = new TextBuffer();
    private TextBuffer accountName = new TextBuffer();
    private TextBuffer stringToSign = new TextBuffer();
    /**
     * A value of -1 means no length. sign reads it and then resets it, so each setContentLength
     * call applies to one signing only.
     */
    private long contentLength;
    /**
     * Overwritten by the date step and by each header or parameter name that is lowercased, so its
     * contents never outlive one step.
     */
    private TextBuffer scratch = new TextBuffer();
    /**
     * Character table passed to appendEncoded by escapeUri.
     */
    public static final boolean[] unreservedChars = new boolean[] {false, false, false, false, false, false, false, true, true, true, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, false, true, false, false, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, false, false, true, false, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, false, true, false};
    
    public SharedKeySigner(Object owner)
    {
        super(owner);
        reset();
    }
    
    /**
     * The constructor calls this, so contentLength starts at -1 and all buffers start empty.
     */
    public void reset()
    {
        contentLength = -1L;
        key.clear();
        accountName.clear();
        stringToSign.clear();
        scratch.clear();
    }
    
    /**
     * Surrounding whitespace is trimmed from both the account and the key; the key is not
     * validated until sign decodes it.
     */
    public void setCredentials(String account, String accessKey)
    {
        accountName.set(account);
        accountName.trim();
        key.set(accessKey);
        key.trim();
    }
    
    /**
     * Returns the string built by the most recent sign call, unchanged until the next sign or
     * reset.
     */
    public String getStringToSign()
    {
        return stringToSign.getValue();
    }
    
    public void setContentLength(long length)
    {
        contentLength = length;
    }
    
    public void sign(String method, String url, Vector queryParams, Vector headers, TextBuffer authorization)
    {
        // The length is captured and cleared before the account check, so even a call that throws
        // consumes it.
        long j = contentLength;
        contentLength = -1L;

        // Only the account is required. With an empty key, sign still builds stringToSign but
        // leaves authorization untouched.
        if(accountName.length() == 0)
        {
            throw new ErrorCodeException(603, "Account must be specified.");
        }
        
        TextBuffer resource = new TextBuffer();
        appendCanonicalResource(url, resource);
        // Appends x-ms-date with the current GMT time to the caller's headers vector, which stays
        // modified; signing again with the same vector adds a second date header.
        setDate(scratch);
        addHeader(headers, "x-ms-date", scratch.getValue());

        // Headers are sorted by name ignoring case first: every lookup below searches forward from
        // i, so the standard headers must appear in this alphabetical order or later ones are
        // missed. If-Match alone sorts before the header it follows, so it is searched from 0.
        sortHeaders(headers, false);
        // Query parameters are sorted case-insensitively too, so they are appended in name order
        // by appendCanonicalHeaders.
        sortHeaders(queryParams, false);

        stringToSign.clear();
        stringToSign.set(method);

        stringToSign.appendChar('\n');
        // i is the position each lookup searches forward from; it moves past every header that is
        // found.
        int i = 0;
        int k;
        if((k = indexOfHeader(headers, "Content-Encoding", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "Content-Language", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        // The length line comes from setContentLength, not from the headers; a zero or negative
        // length leaves the line empty.
        if(j > 0L)
        {
            stringToSign.appendLong(j);
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "Content-MD5", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "Content-Type", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        // Two newlines in a row leave one field empty between Content-Type and If-Modified-Since.
        stringToSign.appendChar('\n');
        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "If-Modified-Since", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "If-Match", 0)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "If-None-Match", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "If-Unmodified-Since", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');
        if((k = indexOfHeader(headers, "Range", i)) > -1)
        {
            stringToSign.append(getHeaderValue(headers, k));
            i = k + 1;
        }

        stringToSign.appendChar('\n');

        // Starts from i because x-ms- names sort after every standard header searched above, so
        // the remaining part of the sorted list still contains all of them.
        appendMsHeaders(headers, i);

        // The canonical resource line reads "/account/path", for example "/acct/c/b".
        stringToSign.appendChar('/');
        stringToSign.append(accountName.getValue());
        stringToSign.append(resource.getValue());

        // Each query parameter adds a line "\nname:value" with the name lowercased, so the string
        // ends without a trailing newline.
        appendCanonicalHeaders(queryParams);

        // Signing happens only with a key; otherwise the method returns with stringToSign built
        // but no header set.
        if(key.length() > 0)
        {
            TextBuffer decodedKey = new TextBuffer();
            TextBuffer signature = new TextBuffer();
            try
            {
                // A key that is not valid Base64 is reported as error 202 with the decoder's
                // message.
                decodedKey.setBytes(EncodingUtil.decodeBase64(key.getValue()));
            }
            catch(Exception exception)
            {
                throw new ErrorCodeException(202, "Invalid AccessKey: " + exception.getMessage());
            }
            computeHmac(decodedKey, stringToSign.getValue(), signature);
            // Produces for example "SharedKey acct:" followed by the Base64 HMAC.
            authorization.set("SharedKey ");
            authorization.append(accountName.getValue());
            authorization.appendChar(':');
            authorization.appendPart(signature.getValue(), signature.length());
        }
    }

    private void appendMsHeaders(Vector headers, int start)
    {
        String s = null;
        for(int i = start; i < headers.size(); ++i)
        {
            HttpHeader header = (HttpHeader)headers.get(i);
            scratch.set(header.getName());
            scratch.toLowerCase();
            // The name is lowercased before both the prefix check and the output, so "X-MS-Date"
            // matches and is written as "x-ms-date:value".
            if(scratch.startsWith("x-ms-"))
            {
                stringToSign.append(scratch.getValue());
                stringToSign.appendChar(':');
                stringToSign.append(header.getValue());
                stringToSign.appendChar('\n');
            }
        }
    }
    
    private void appendCanonicalHeaders(Vector params)
    {
        String s = null;
        for(int i = 0; i < params.size(); ++i)
        {
            HttpHeader param = (HttpHeader)params.get(i);
            // The newline goes before each entry, so the path line and the parameters are
            // separated without a trailing newline at the end.
            stringToSign.appendChar('\n');
            scratch.set(param.getName());
            scratch.toLowerCase();
            stringToSign.append(scratch.getValue());
            stringToSign.appendChar(':');
            stringToSign.append(param.getValue());
        }
    }
    
    /**
     * Formats the current time as "EEE, dd MMM yyyy HH:mm:ss GMT" in the GMT zone with US day and
     * month names, regardless of the default locale.
     */
    private void setDate(TextBuffer target)
    {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        target.set(dateFormat.format(date) + "GMT");
    }
    
    private String getHeaderValue(Vector headers, int index)
    {
        return ((HttpHeader)headers.get(index)).getValue();
    }
    
    private void appendCanonicalResource(String url, TextBuffer resource)
    {
        resource.set(url);
        
        int i;
        if((i = resource.indexOf('?')) >= 0)
        {
            resource.keepRange(0, i);
        }
        
        if((i = resource.indexOfString("://")) >= 0)
        {
            resource.deleteFirst(i + 3);
        }
        
        resource.deleteFirst(resource.indexOf('/'));
    }

    /**
     * Searches case-insensitively from start; a negative start is treated as 0, and a start past
     * the last index returns -1 without scanning.
     */
    private int indexOfHeader(Vector headers, String name, int start)
    {
        if(start < 0)
        {
            start = 0;
        }
        if(start > headers.size() - 1)
        {
            return -1;
        }
        for(int i = start; i < headers.size(); ++i)
        {
            if(compareIgnoreCase(name, ((HttpHeader)headers.get(i)).getName()) == 0)
            {
                return i;
            }
        }
        return -1;
    }
    
    protected static void escapeUri(String value, TextBuffer target)
    {
        target.appendEncoded(value, unreservedChars, "");
    }
    
    private static void addHeader(Vector headers, String name, String value)
    {
        HttpHeader header = new HttpHeader();
        header.setName(name);
        header.setValue(value);
        headers.add(header);
    }

    /**
     * Computes HMAC-SHA256 over the UTF-8 bytes of data using the decoded secret bytes and writes
     * the Base64 result to output; any failure becomes error 508.
     */
    private static void computeHmac(TextBuffer secret, String data, TextBuffer output)
    {
        TextBuffer message = new TextBuffer();
        message.set(data);

        TextBuffer encoded = new TextBuffer();
        try
        {
            encoded.set(EncodingUtil.encodeBase64(CryptoUtil.hmac("HMACSHA256", secret.getBytes(), EncodingUtil.toUtf8Bytes(data))));
        }
        catch(Exception exception)
        {
            throw new ErrorCodeException(508, "Cryptographic packages not available, unable to compute HMAC");
        }
        output.setPart(encoded.getValue(), encoded.length());
    }
    
    /**
     * Bubble sort using HttpHeader.compare. Each pass moves the smallest remaining header to
     * position j through adjacent swaps, and a pass with no swap ends the sort early. Only
     * strictly greater pairs are swapped, so equal names keep their order. For example, [c,a,b]
     * becomes [a,c,b] after the first pass and [a,b,c] after the second.
     */
    private static void sortHeaders(Vector headers, boolean caseSensitive)
    {
        int i = headers.size();
        if(i <= 1)
        {
            return;
        }
        for(int j = 0; j < i - 1; ++j)
        {
            boolean flag = false;
            for(int k = i - 1; k > j; --k)
            {
                if(((HttpHeader)headers.get(k - 1)).compare((HttpHeader)headers.get(k), caseSensitive) > 0)
                {
                    HttpHeader header = (HttpHeader)headers.get(k);
                    headers.removeElementAt(k);
                    headers.insertElementAt(header, k - 1);
                    flag = true;
                }
            }
            if(flag == false)
            {
                return;
            }
        }
    }
}
