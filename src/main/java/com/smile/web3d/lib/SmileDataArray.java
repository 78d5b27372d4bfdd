/*
 * Packs several byte blobs end to end into one buffer, with a parallel list of their lengths, so a
 * whole set can be passed on as one array plus sizes. Blob i starts at the sum of the sizes before
 * it; e.g. adding 3 then 5 bytes gives an 8-byte buffer with sizes {3, 5}, the second starting at
 * offset 3.
 */
package com.smile.web3d.lib;

import android.annotation.SuppressLint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SmileDataArray {
	SmileDataArray()
	{
		m_ByteStream = new ByteArrayOutputStream();
		m_SizeArray = new ArrayList<Integer>( );
	}
	
	@SuppressLint("UseValueOf")
	void AddDataBin( byte[] data_bin, int size )
	{
		// size must not exceed data_bin.length; only the first size bytes are stored.
		m_ByteStream.write(data_bin, 0, size );
		m_SizeArray.add( new Integer(size) );
	}

	byte[] GetBinaries(){
		return m_ByteStream.toByteArray();
	}
	
	int[] GetSizes(){
		int s = m_SizeArray.size();
		int[] array = new int[s];
		for( int i = 0; i < s; ++i )
		{
			array[i] = m_SizeArray.get(i).intValue();
		}
		return array;
	}
	
	public int GetFileCount() {return m_SizeArray.size(); }
	
	
	private ByteArrayOutputStream m_ByteStream;
	private ArrayList<Integer> m_SizeArray;
}
