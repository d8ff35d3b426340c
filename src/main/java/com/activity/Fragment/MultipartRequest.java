/*
 * Multipart HTTP body that reports upload progress. writeTo wraps the destination stream in a
 * counting filter, and every write passes the running byte total to the listener. A new counter is
 * made for each writeTo call, so totals restart at zero each time the entity is written.
 */
package com.activity.Fragment;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class MultipartRequest extends MultipartEntity {
	/**
	 * Must be non-null, since every write calls it.
	 */
	private final ProgressListener listener;
	 public interface ProgressListener {
	    void transferred(long num);
	 }

	@SuppressWarnings("deprecation")
	public MultipartRequest(ProgressListener listener) {
	    super();
	    this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	public MultipartRequest(HttpMultipartMode mode, ProgressListener listener) {
	    super(mode);
	    this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	public MultipartRequest(HttpMultipartMode mode, String boundary,
	        Charset charset, ProgressListener listener) {
	    super(mode, boundary, charset);
	    this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
	    super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public static class CountingOutputStream extends FilterOutputStream {

	    private final ProgressListener listener;
	    private long transferred;

	    public CountingOutputStream(final OutputStream out,
	            final ProgressListener listener) {
	        super(out);
	        this.listener = listener;
	        this.transferred = 0;
	    }

	    /**
	     * Overriding the array form writes the whole block at once instead of using
	     * FilterOutputStream's byte-by-byte loop. For example, three 4096-byte writes report 4096,
	     * 8192 and 12288.
	     */
	    @Override
	    public void write(byte[] b, int off, int len) throws IOException {
	        out.write(b, off, len);
	        this.transferred += len;
	        this.listener.transferred(this.transferred);
	    }

	    @Override
	    public void write(int b) throws IOException {
	        out.write(b);
	        this.transferred++;
	        this.listener.transferred(this.transferred);
	    }
	}
}
