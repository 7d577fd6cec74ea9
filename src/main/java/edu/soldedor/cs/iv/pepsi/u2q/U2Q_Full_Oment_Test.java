/*
 * Runs the U2Q command line with OmnetPPConverter selected and checks the two files it writes, an
 * .ini and a .ned named after the -p value. Each is compared line by line against a reference
 * resource in this package's classpath directory. The output directory is created first if missing
 * and, while deleteAfter is true, its files and the directory are deleted afterwards.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.AbstractBasic_Test;
import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.u2q.run.U2Q;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Assert;
import org.junit.Test;

public class U2Q_Full_Oment_Test  extends AbstractBasic_Test {
    
    //set to false to view the output directory after the test
    boolean deleteAfter = true;
    
    @Test
    public void testOmnetppOutput () throws IOException {
        final String dirname = "tmpDir4testOmnetppOutput";
        final String name = "testOmnetppOutput";
        
        final String[] args = {"-T", "-p", name, "-dest", dirname, "-qnc", "OmnetPPConverter", "-o", "-evredirect", "log.txt"};
        String[] compareFile = {name + "_Opp.ini", name + "_Opp.ned"};
        
        
        File dir = new File(dirname);
        if (!dir.exists()) dir.mkdir();
        
        U2Q.main(args);
        
        
        String compareFilePath = ((getClass().getPackage().getName()) +  ".").replace(".", "/");
        

        for (String fn: compareFile) {
            InputStream compareFileIn = getClass().getClassLoader().getResourceAsStream(compareFilePath +  fn);
            // The generated file is expected inside the directory given with -dest.
            FileInputStream fis = new FileInputStream(new File(dir.getAbsolutePath()+File.separator+fn));
            PrintAndInputStream pis = new PrintAndInputStream();      
            System.setOut(pis);
   
            // The reference is the first argument and the generated file the second.
            Assert.assertEquals("", Utils.compareStreams(compareFileIn, fis));
            fis.close();
            compareFileIn.close();
        }
        
        
        if (deleteAfter) {
            //delete the files again!
            File[] files = dir.listFiles();
            // listFiles is not recursive, so any subdirectory left behind keeps dir.delete from
            // succeeding.
            for (File f : files) {
                f.delete();
            }
            dir.delete();
        }
    }
    
}
