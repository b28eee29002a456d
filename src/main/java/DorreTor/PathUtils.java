package DorreTor;

import java.io.File;

class PathUtils {
	public static String getTempDirectory() 
	{		
		return System.getProperty("java.io.tmpdir");		
	}
	
	/***
	 * Join file or folder name to a path
	 * @param path Can be a file or a folder path
	 * @param name Can be a folder name or a file name 
	 * @return The joined path
	 */
	public static String joinPath(String path, String name)
	{
		if(path== null || path.length()==0)
			return name;
		if(name == null || name.length()==0)
			return path;
		// A name starting with a slash or backslash is returned unchanged and the path is ignored.
		if(name.startsWith("\\") || name.startsWith("/"))
			return name;
		
		//set name to path with correct file.separator
		path=path.replaceAll("\\\\", "/");
		name=name.replaceAll("\\\\", "/");
		String path2=path;
		if(!path2.endsWith("/"))
			path2+="/";
		
		path2+=name;
		// Backslashes are doubled because replaceAll treats them as escapes in the replacement. On
		// Windows, "C:\tmp" joined with "a/b.txt" gives "C:\tmp\a\b.txt".
		return path2.replaceAll("/", File.separator.replaceAll("\\\\", "\\\\\\\\"));		
	}
}
