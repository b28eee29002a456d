/*
 * Filters strings and value maps against a condition tree built from comparison and logical nodes.
 * collectElements and collectStrings walk an array and append each match to a Vector the caller
 * supplies, through testString and testElement, which call the recursive evaluators with a null
 * statement context. A comparison takes its literal from resolveOperand and compares it either by
 * case-insensitive equality or through likeMatch, which turns a LIKE pattern into an anchored
 * regex. An unknown operator yields false, while a null condition or a condition of any other type
 * yields true.
 */
package DorreTor;

import java.util.Vector;
import java.util.regex.Pattern;

class CriteriaMatcher {
  // case-insensitive SQL LIKE match: '%' and '_' are wildcards, '\' escapes the next character
  public static boolean likeMatch(String match, String str) {
    StringBuilder regex = new StringBuilder();
    regex.append("^");
    char escape_char = '\\';
    String wildcard_chars = "-$^[]()?.*+{}|\\";
    boolean wasEscape = false;
    for (int idx = 0; idx < match.length(); idx++) {
      char chr = match.charAt(idx);
      // wasEscapeCopy is true only when the previous character was an unescaped backslash, so the
      // current character is then appended as a literal. Example: pattern "a\%b" appends 'a',
      // drops the backslash, sees '%' with wasEscapeCopy set, and builds "^a%b$" instead of
      // "^a.*b$". A trailing lone backslash appends nothing.
      boolean wasEscapeCopy = wasEscape;
      if (!wasEscape && (chr == escape_char))
        wasEscape = true;
      else
        wasEscape = false;
      
      if (!wasEscape) {
        if (!wasEscapeCopy && (chr == '%'))
          regex.append(".*");
        else
          if (!wasEscapeCopy && (chr == '_'))
            regex.append(".");
          else {
            // Characters with a regex meaning get a backslash so that they match literally; "."
            // becomes "\." and a doubled backslash becomes one literal backslash.
            if (wildcard_chars.indexOf(chr) > -1)
              regex.append('\\');
            regex.append(chr);
          }
      }
    }
    regex.append("$");
    try {
      Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
      return pattern.matcher(str).matches();
    }
    catch(Exception ex) {
      return false;
    }
  }
  
  public static void collectElements(ValueMap[] elements, String field, Criteria criteria, Vector result) throws DataException {    
    if (elements == null ) 
      return;
    
    // fieldName stays null when the left operand's value is null; in that case each element's
    // value for field is tested as a plain string, not through the column lookup in testElement.
    String fieldName=null;
    if (criteria instanceof ComparisonCondition)
      fieldName = ((ComparisonCondition)criteria).getLeft().getValue().asString( null);               
    
    for ( int i = 0; i < elements.length; i++ ) {
      // A null criteria adds every element unchanged.
      if ( criteria == null ) 
        result.add(elements[i]);
      else {
        ValueMap el = elements[i];
        if(criteria instanceof ComparisonCondition && fieldName==null) {
    
          String val=el.get(field);
          if(testString(criteria,val)) 
            result.add(el);
        }
        else if(testElement(criteria,el,field)) 
          result.add(el);       
      }
    }
  
  }
  
  public static void collectStrings(String[] strings,Criteria criteria, Vector result) throws DataException {
    // A null array adds nothing; a null criteria adds every string, because testString returns
    // true for it.
    if ( strings==null) return;
    
    
    for ( int i = 0; i < strings.length; i++ ) {
      String s = strings[i];
      if(testString(criteria,s)) result.add(s);
    }
  }
  
  public static boolean evaluateCondition(Condition criteria, String str, SqlStatement context) {
    if (criteria instanceof ComparisonCondition) {
      ComparisonCondition cri = (ComparisonCondition)criteria;
      
      // resolveOperand returns "" rather than null, so equalsIgnoreCase always has a receiver; a
      // null str compares as unequal.
      String cri_val=resolveOperand(cri,context);      
            
      if(cri.getOperator()==ComparisonOperator.EQUAL)
        return (cri_val.equalsIgnoreCase(str));
      else if(cri.getOperator()==ComparisonOperator.LIKE) {
        return (likeMatch(cri_val,str));      
      }
      else
        return false;
    }
    else if (criteria instanceof LogicalCondition) {             
      LogicalCondition crip=(LogicalCondition)criteria;
      if(crip.getOperator()== LogicalOperator.And)         
        return evaluateCondition(crip.getLeft(),str,context) && evaluateCondition(crip.getRight(),str,context);
      else if(crip.getOperator()== LogicalOperator.Or)
        return evaluateCondition(crip.getLeft(),str,context) || evaluateCondition(crip.getRight(),str,context);    
      else
        return false;
    } 
    
    // A null condition or a condition of any other type matches.
    return true;
  }


  public static boolean testString(Criteria criteria, String str) {
	  return evaluateCondition(criteria, str, null);
  }
  
  public static boolean testElement(Criteria criteria, ValueMap el, String field) {
	  return evaluateElementCondition(criteria, el, field, null);
  }
  
  public static boolean evaluateElementCondition(Condition criteria, ValueMap el, String field, SqlStatement context) {
    if (criteria instanceof ComparisonCondition) {
      ComparisonCondition str1=(ComparisonCondition)criteria;
      String str = "";
      try {
        // The value comes from the column named on whichever side is a column reference, checking
        // the left side first. An empty result falls back to the element's default field, and any
        // exception during the lookup makes the element fail to match.
        if ( str1.getLeft() instanceof ColumnReference)
          str = el.get(str1.getLeftName());
         
          else if(str1.getRight() instanceof ColumnReference)
            str = el.get(str1.getRightName());
          
          if(StringUtil.isEmpty(str)) {
            str=el.get(field);
          }            
      }
      catch ( Exception ex ) {
        return false;
      }
      
      String str2=resolveOperand(str1, context);      
      
        // Unlike evaluateCondition, this evaluator also handles NOT_EQUAL, the negation of the
        // case-insensitive equality.
        if(str1.getOperator()==ComparisonOperator.EQUAL)
          return (str2.equalsIgnoreCase(str));
        else if(str1.getOperator()==ComparisonOperator.NOT_EQUAL)
          return !(str2.equalsIgnoreCase(str));
        else if(str1.getOperator()==ComparisonOperator.LIKE) {
          return (likeMatch(str2,str));      
        }
        else
          return false;
    }
    else if (criteria instanceof LogicalCondition) {       
      LogicalCondition crip=(LogicalCondition)criteria;
      if(crip.getOperator()==LogicalOperator.And)         
        return evaluateElementCondition(crip.getLeft(),el,field, context) && evaluateElementCondition(crip.getRight(),el,field, context);
      else if(crip.getOperator()==LogicalOperator.Or)
        return evaluateElementCondition(crip.getLeft(),el,field, context) || evaluateElementCondition(crip.getRight(),el,field, context);    
      else
        return false;    
    }
    
    return true;
  }

  /**
   * Returns the right operand's value as a string, and "" when the condition or its right side is
   * null or when reading the value throws.
   */
  public static String resolveOperand(ComparisonCondition condition, Object context) {
    String str2 = "";
    try {
      if(condition==null)
        return "";
                
      if(condition.getRight()==null)
        return "";
            
      
        str2 = condition.getRight().getValue().asString("");      
    }
    catch(Exception e) {
      return "";
    }
    return str2;
  }
}
