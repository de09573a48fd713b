/*
 * Checked I/O exception that carries a message describing a format problem.
 */
package com.garsafen.driver.MyExpection;

import java.io.IOException;

public class CEFormatException extends IOException
{
   public CEFormatException(String s) { super(s); } 
}
