/*
 * Checked I/O exception with no message of its own, for an exhausted stream.
 */
package com.garsafen.driver.MyExpection;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
}
