/*
 * Checks Utils.compareStreams on two text resources in this package's classpath directory. A file
 * compared with itself must give an empty string, and the two different files must give a
 * non-empty report in either argument order.
 */
package edu.soldedor.cs.iv.pepsi.u2q;

import edu.soldedor.cs.iv.pepsi.Utils;

import org.junit.Assert;
import org.junit.Test;

public class DefineCompare_Test {

    
    @Test
    public void testCompareOk() {
        String line1 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile1.txt";
        String line2 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile1.txt";
        String ret = Utils.compareStreams(getClass().getClassLoader().getResourceAsStream(line1), getClass().getClassLoader().getResourceAsStream(line2));
        // The diff report is printed only when it is not empty, to show what differed.
        if (!"".equals(ret)) System.out.println(ret);
        Assert.assertEquals("", ret);
    }
    
    /**
     * The first argument drives the line loop, and extra lines in the second are reported only
     * after that loop ends, so swapping the files exercises both paths when their lengths differ.
     */
    @Test
    public void testCompareNotEqualLeft() {
        String line1 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile1.txt";
        String line2 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile2.txt";
        String ret = Utils.compareStreams(getClass().getClassLoader().getResourceAsStream(line1), getClass().getClassLoader().getResourceAsStream(line2));
        if (!"".equals(ret)) System.out.println(ret);
        Assert.assertFalse("".equals(ret));
    }
    
    @Test
    public void testCompareNotEqualRight() {
        String line1 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile2.txt";
        String line2 = (getClass().getPackage().getName()).replace('.', '/')+"/compareFile1.txt";
        String ret = Utils.compareStreams(getClass().getClassLoader().getResourceAsStream(line1), getClass().getClassLoader().getResourceAsStream(line2));
        if (!"".equals(ret)) System.out.println(ret);
        Assert.assertFalse("".equals(ret));
    }
}
