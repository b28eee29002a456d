package DorreTor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * A utility for working with name/value lists, stored as alternating
 * names and values.
 */
public class NameValueLists
{
  /**
   * Length of the "OTHER:" prefix (6), used for the case-insensitive prefix matches below.
   */
  private static final int OTHER_PREFIX_LENGTH = "OTHER:".length();
  
  /**
   * Shared empty array
   */
  public static final String[] EMPTY_ARRAY = new String[0];

  /**
   * Merges a set of name/value pairs into a copy of an existing name/value
   * list, or creates one.
   *
   * @param target The potentially null list to copy.
   * @param keysAndValues The name/value pairs to merge into the
   *         the list. <code>null</code> or empty are acceptable.
   *
   * @return A properly formed name/value list combining the arguments.
   */
  		public static List<String> mergeIntoList(List<String> target, Hashtable keysAndValues)
		{
		boolean invariantKeys = false; // if we can assume keys are invariant
		
		  String key, value;
		
		  // Replacement in place is only needed when the target brought entries; Hashtable keys
		  // are unique, so pairs added to a fresh list cannot collide.
		  if(target != null && target.size() > 0)
		  {
		  	invariantKeys = true;
		  }
		
		List<String> answer = null;
		
		// The target is copied, so the caller's list is never changed.
		if(target != null)
		{
		  int count = target.size();
		  answer = new ArrayList<String>(count);
		  
		  // Copy the target into a new array list
		  for(int i = 0;i<count;i++)
		  {
		  	answer.add(target.get(i));
		  }		  	
		}
		
		if(keysAndValues != null && keysAndValues.size() > 0)
		{			
			// guess at the correct size, assume one value for every key
			if(target == null)
			{
			  // When target is null and there are no pairs, answer stays null and null is
			  // returned.
			  answer =  new ArrayList<String>(keysAndValues.size() *2);
			}		
		// Enumerate the new values and merge them
		for(Enumeration e = keysAndValues.keys();e.hasMoreElements();)
		{
			key = (String) e.nextElement();
		    // Keys and values must be Strings, or the casts throw.
		    value = (String) keysAndValues.get(key);
		    
			// if we assume keys to be invariant, only have to check target
		    if(invariantKeys)
		    {
		    	// Matching ignores case. Only the first match gets the new value, and the name
		    	// keeps the spelling it had in the target.
		    	int vindex = indexOfKeyIgnoreCase(answer, answer.size(), key, key.length());
		    	if(vindex > -1)
		    	{
		    		answer.set(vindex + 1, value);		    			    		
		    		continue;
		    	}  
		    }
		
		    // by default add the pair in
		    answer.add(key);
		    answer.add(value);		    	
		}//for each
		}//there are keysAndValues
		
		  return answer;
		}


  /**
	 * A helper method for extracting specific values from a name/value list.
	 *
	 * @param nameValueList List of name/value pairs to be checked.
	 * @param name The name of the item being sought.
	 *
	 * @return The value if found, otherwise null.
	 */
	public static String lookupValue(List<String> nameValueList, String name) 
	{
	  if(nameValueList == null || name == null) 
	  {
	    return null;
	  }
	
	  // Find the index of the key
	  int index = findKeyIndex(nameValueList, name); 
	  if(index > -1) 
	  {
	    // The list must have an even length; a name in the last slot has no value to read.
	    return nameValueList.get(index + 1);
	  }
	  
	  return null;
	}
	
  /**
   * Returns the name/value list of the attributes of a ReportField.
   *
   * @param field The ReportField to process.
   *
   * @return A name/value list, or null if the field is null.
   */
  public static List<String> getAttributeList(ReportField field)
  {
    if(field == null)
    {
      return null;
    }

    return field.getAttributeList();
  }	

  		public static String[] extractKeys(List<String> nameValueList) 
  {
    String[] keys = null; 
    if(nameValueList != null) 
    {
      // Assumes an even length, with names at even indexes. An odd length writes past the end of
      // the array.
      keys = new String[nameValueList.size() / 2]; 
      for(int i=0;i<nameValueList.size();i = i + 2) 
      {
        keys[i / 2] = nameValueList.get(i); 
      }
    }
    
    // A null list yields the shared EMPTY_ARRAY, which callers must not modify.
    return (keys == null) ? EMPTY_ARRAY : keys;		
  }
  
  		public static List<String> toNameValueList(PropertyMap m)
		{
		     String[] keys = m.getKeys();
		     List<String> nameValueList = new ArrayList<String>(keys.length * 2);
		     
		     for(String key : keys)
		     {
		        nameValueList.add(key);
		        nameValueList.add(m.getValue(key));
		     }
		     
		     return nameValueList;
		}
		
		/**
		 * Packs common boolean field settings into their bits of a flag byte.
		 *
		 * @param key  Whether this property is a key
		 * @param sorting Whether this property is sorted
		 * @param group   Whether this property is grouped
		 * @param aggregated   Whether this property is aggregated
		 * @param hidden   Whether this property is hidden
		 * @param dimension Whether this property is a dimension
		 * @param astitle Whether this property is shown as title
		 *
		 * @return the byte flags
		 */
		public static byte packFlags(boolean key, boolean sorting, boolean group, boolean aggregated, boolean hidden,
		        boolean dimension, boolean astitle)
		{
		   // Bit layout: group 0x01, aggregated 0x02, hidden 0x04, dimension 0x08, astitle 0x10,
		   // key 0x20, sorting 0x40; 0x80 stays clear. For example, key plus hidden gives 0x24.
		   byte flags = 0;
		
		   if(key)
		   {
		      flags |= 0x20;
		   }
		
			if(sorting)
			{
			   flags |= 0x40;
			}
		
			if(group)
			{
			   flags |= 1;
			}
		
			if(aggregated)
			{
			   flags |= 2;
			}
			
			if(hidden)
			{
				flags |= 4;
			}
			
			if(dimension)
			{
			  flags |= 8;
			}
						
			if(astitle)
			{
			  flags |= 0x10;
			}
		
		   return flags;
		}

	/**
	 * A helper method to transform one kind of report field into a default report field.
	 * @param fields is a list of ReportFields
	 * @return DefaultReportField[]
	 */
	public static DefaultReportField[] toReportFields(ReportField[] fields){
		if(fields == null){
			return new DefaultReportField[0];
		}
		DefaultReportField[] output = new DefaultReportField[fields.length];
	    
		for(int i =0;i<fields.length;i++){
		    // Existing DefaultReportField instances are reused as they are. Other fields are
		    // wrapped, with label and name each passed twice.
		    if(fields[i] instanceof DefaultReportField){
				output[i] = (DefaultReportField)fields[i];
		    }else{	
		        output[i] = DefaultReportField.create(fields[i].getKind(), 
		            fields[i].getLabel(), fields[i].getLabel(), 
					fields[i].getName(), fields[i].getName(), fields[i]);		        
		    }
		}	
		return output;
	}
	
  private static int findKeyIndex(List<String> nameValueList, String key) 
  {
    int listSize = nameValueList.size();
    int keyLen = key.length();
    
    // look for exact match first    
    int foundIndex = indexOfKeyIgnoreCase(nameValueList, listSize, key, keyLen); 		
    if(foundIndex != -1) 
    {
      return foundIndex;
    }
        
    // if we are looking specifically for an other: prefixed 
    // name in the list, don't bother        
    if(keyLen > OTHER_PREFIX_LENGTH && key.regionMatches(true, 0, "OTHER:", 0, OTHER_PREFIX_LENGTH)) 
    {            
      return -1;
    }
    
    // match other:<prefix> in key with <prefix> parameter
    int otherKeyLen = keyLen + OTHER_PREFIX_LENGTH;        
    
    for(int i=0;i < listSize;i = i + 2) 
    {
      String candidate = nameValueList.get(i);
      if(candidate != null && otherKeyLen == candidate.length() && candidate.regionMatches(true, 0, "OTHER:", 0, OTHER_PREFIX_LENGTH) && candidate.regionMatches(true, OTHER_PREFIX_LENGTH, key, 0, keyLen)) 
      {                
        return i;            
      }        
    }
        
    return -1;
  }
  /**
	 * This function looks for a key in a list 
	 * @param list a <code>List</code>list that contains the key value pairs.
	 * @param end the number of list entries to search
	 * @param key a <code>String</code> of the key value to be searched for.
	 * @param keysize an <code>int</code> size of the key value to be searched for.
	 * @return an <code>int</code> specifying the index of the first part of the key value pair.
	 */
	public static int indexOfKeyIgnoreCase(List<String> list, int end,
			String key, int keysize) 
	{
		String candidate;
		// make sure the key is the correct match
		// skip over the value portion of the match
		for (int i = 0; i < end; i = i + 2) 
		{
			candidate = list.get(i);
			if (candidate != null && keysize == candidate.length()&& key.equalsIgnoreCase(candidate)) 
			{
				return i;
			}
		}
		return -1;
	}
}
