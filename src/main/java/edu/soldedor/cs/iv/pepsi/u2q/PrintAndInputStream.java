package edu.soldedor.cs.iv.pepsi.u2q;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/** A Printstream with Some Inputsteam methodes.
 * The Inputstream can be retrieved as inputstream */
public class PrintAndInputStream extends PrintStream {

    private ByteArrayOutputStream baos = null;

    public PrintAndInputStream() {
        // Every write is passed to the original System.out too, so output stays visible while it
        // is captured.
        super(System.out); //write on normal output
        baos = new ByteArrayOutputStream();
    }
    @Override
    public void write(byte[] buf, int off, int len) {
        try {
            super.write(buf, off, len);  //copy to normal out
            // Exceptions from either write are dropped, so a failure in the console copy does not
            // stop the capture.
            baos.write(buf, off, len);  //and put it also in the buffer
        } catch (Exception e) {

        }
    }
    
    @Override
    public void flush() {
        super.flush();
        try {
            baos.flush();
        } catch (IOException e) {} ;
    }

    /** returns a inputstream with the data writen.
     * CloseMe: this stream!!!!
     */
    public InputStream getInputStream() {
        // A snapshot: data written after this call does not appear in the returned stream.
        return new ByteArrayInputStream(baos.toByteArray());
    }

}
