package edu.soldedor.cs.iv.pepsi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Little imported Methods and Utils */
public class Utils {


    /** Copies a stream 1:1 - important: doesn't close streams of parameters */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        assert(in!=null);
        assert(out!=null);  
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        // Only flushed, never closed, so the caller keeps ownership of both streams as the method
        // comment promises.
        out.flush();
    }
    
    /** Compares two streams line by line and returns "" when equal, otherwise it returns
     * the unequal lines in a format as with unix diff.
     * CloseMe: both streams*/
    public static String compareStreams(InputStream in, InputStream ref) {
        assert(in!=null);
        assert(ref!=null);  
        
        int line = 0;
        String lineIn = null;
        String lineRef = null;
        StringBuilder sb = new StringBuilder("");
        
        BufferedReader brIn = new BufferedReader(new InputStreamReader(in));
        BufferedReader brRef = new BufferedReader(new InputStreamReader(ref));
        try {
            // The loop is driven by the first stream only; when the reference ends early, lineRef
            // is null and every further line shows up with "> null".
            while ((lineIn = brIn.readLine()) != null) {
                lineRef = brRef.readLine();
                line++; //count lines!
                // A null lineRef never equals a String, so a shorter reference always counts as a
                // difference.
                if (lineIn.equals(lineRef)) continue;
                sb.append(line+"\n< "+lineIn+"\n> "+lineRef+"\n");
            }
            // After the first stream ends, only one more reference line is read, so a longer
            // reference gives exactly one "EOF" entry however many lines remain.
            if ((lineRef = brRef.readLine()) != null) {
                sb.append(line+"\n< EOF\n> "+lineRef+"\n");
            }
        } catch (IOException ex) {
            // A read error is returned as text instead of thrown, so a caller that checks for ""
            // sees it as a mismatch.
            return ex.toString();
        }
        return sb.toString();
    }

    /** Invokes a private method. */
    @SuppressWarnings("unchecked")
    public static Object invokeMethod(Class clazz, Object object, String methodName, Class[] parameterClazzes, Object[] parameter) throws Exception {
        try {
            // Only methods declared directly on clazz are found, not inherited ones;
            // parameterClazzes must match the declared types exactly.
            Method method = clazz.getDeclaredMethod(methodName, parameterClazzes);
            // Needed so that private methods can be invoked; without it invoke throws
            // IllegalAccessException.
            method.setAccessible(true);
            return method.invoke(object, parameter);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /** Returns a configuered Numberformat for Formatting double */
    public static NumberFormat getNumberFormat() {
        // The cast relies on the default locale's NumberFormat being a DecimalFormat.
        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
        df.setGroupingSize(0); //no ',' for 1000
        // With at least one and at most ten fraction digits, 5.0 prints as "5.0" and 1234.5 as
        // "1234.5".
        df.setMinimumFractionDigits(1);
        df.setMaximumFractionDigits(10);
        df.setDecimalSeparatorAlwaysShown(true);
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        // The symbols object is a copy, so it has to be set back on the format before the '.'
        // separator takes effect.
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        return df;
    }
    
    /** Scans all classes accessible from the context class loader which belong directly to the given package. */
    public static Class[] getClassesFromPackage(String packageName) throws ClassNotFoundException, IOException {
        List<Class> classes = new ArrayList<Class>();
        // Declared outside the try so the catch block can name the directory in its message; it
        // stays null in the jar branch.
        File directory = null; //in case of NPE
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null) {
                throw new ClassNotFoundException("Can't get class loader.");
            }

            String path = packageName.replace('.', '/');
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                throw new ClassNotFoundException("No resource for " + path);
            }
            List<String> fileNames = new ArrayList<String>();
            // Resource URLs inside a jar look like "jar:file:/x.jar!/a/b", so the part before '!'
            // without "jar:file:" is the jar path.
            if (resource.toString().startsWith("jar")) {
                // The file name is URL-decoded, so escapes such as %20 become the characters they stand for.
                JarFile jar = new JarFile(URLDecoder.decode(resource.toString().split("!")[0].substring("jar:file:".length()).replace("+", "%2B"), "UTF-8")); //get the name of the jar from the resourcename
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                	JarEntry entry = entries.nextElement();
                	if (entry.toString().startsWith(path + "/")) {
                		// Cutting path plus the slash leaves the bare name; the package's own
                		// directory entry "a/b/" gives "".
                		String sub = entry.toString().substring(path.length()+1); //get the filename from subpath
                		if (!sub.contains("/")) //but no subdirectories...
                			fileNames.add(sub);
                	}
                }
                jar.close();
            } else {
            	// Same as above: getFile is URL-decoded.
            	directory = new File(URLDecoder.decode(resource.getFile().replace("+", "%2B"), "UTF-8"));
            	if (!directory.exists()) {
    	            throw new ClassNotFoundException(directory + " does not appear to be a valid package directory");
    	        }
            	// directory.list() returns null when the path is not a directory; the
            	// NullPointerException this causes is turned into a ClassNotFoundException below.
            	fileNames = Arrays.asList(directory.list());
            }
            
            //Now convert all filenames to the corresponding classes 
            for (String fileName : fileNames) {
	            if (fileName.endsWith(".class")) {
	                // Six is the length of ".class"; inner classes such as "A$B.class" are loaded
	                // as well.
	                classes.add(Class.forName(packageName + '.' + fileName.substring(0, fileName.length() - 6)));
	            }
            }
        } catch (NullPointerException x) {	
            throw new ClassNotFoundException(packageName + " (" + directory + ") does not appear to be a valid package");
        }
        return classes.toArray(new Class[classes.size()]);
    }

    // static Msg Methods:
    /** Shows an error message on System.err */
    public static void errorMsgln(String txt) {
        errorMsgln(txt, true);
    }
    /** Shows an error message on System.err */
    public static void errorMsg(String txt) {
        errorMsg(txt, true);
    }

    /** Shows an error message on System.err if showMsg is set */
    public static void errorMsgln(String txt, boolean showMsg) {
       // The newline is added before the showMsg check, so the ln variants share the same
       // filtering.
       errorMsg(txt+"\n", showMsg);
    }
    /** Shows an error message on System.err if showMsg is set */
    public static void errorMsg(String txt, boolean showMsg) {
        if (showMsg == false) return;
        System.err.print("ERROR: "+txt);
    }
    /** Shows a verbose message on System.out */
    public static void vMsgln(String txt) {
        vMsgln(txt, true);
    }
    /** Shows a verbose message on System.out */
    public static void vMsg(String txt) {
        vMsg(txt, true);
    }


    /** Shows a message on System.out if showMsg is set */
    public static void vMsgln(String txt, boolean showMsg) {
	    vMsg(txt+"\n", showMsg);
    }
    
    
    /** Shows a message on System.out if showMsg is set */
    public static void vMsg(String txt, boolean showMsg) {
        if (showMsg == false) return;
	    System.out.print(txt);
    }


}
