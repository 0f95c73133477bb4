/*
 * Drives CryptoDesDlg without displaying it: the setup picks the text area and password field out
 * of the content pane, and click() calls every action listener of each button with the given
 * label. The test encrypts multi-line text under a password, checks the output is Base64 with no
 * plaintext left, decrypts it back and checks that input which is not Base64 leaves the text as it
 * was.
 */
package com.EvvaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Before;
import org.junit.Test;

public class CryptoDesDlgTest extends BehindLicenceCheck
{
	private CryptoDesDlg dlg;
	private TextArea text;
	private TextField password;

	@Before
	public void createDialog()
	{
		dlg = new CryptoDesDlg(); // not shown: hiding it ends the program
		// If the pane held several text areas or fields, the last of each would be kept.
		for (Component c : dlg.getContentPane().getComponents())
		{
			if (c instanceof TextArea)
				text = (TextArea) c;
			else if (c instanceof TextField)
				password = (TextField) c;
		}
	}

	private void click(String label)
	{
		for (Component c : dlg.getContentPane().getComponents())
		{
			if ((c instanceof Button) && ((Button) c).getLabel().equals(label))
			{
				for (ActionListener l : ((Button) c).getActionListeners())
					l.actionPerformed(new ActionEvent(c,
						ActionEvent.ACTION_PERFORMED, label));
			}
		}
	}

	@Test
	public void encryptThenDecrypt()
	{
		String plain = "first line\nsecond line";
		password.setText("secret");
		text.setText(plain);

		click("Encrypt");
		String cipher = text.getText();
		assertTrue(cipher, cipher.matches("[A-Za-z0-9+/]+=*"));
		assertFalse(cipher.contains("line"));

		click("Decrypt");
		assertEquals(plain, text.getText());

		text.setText("not Base64!");
		click("Decrypt");
		assertEquals("not Base64!", text.getText());
	}
}
