/*
 * Encrypts or decrypts the text area's contents with a DES key taken from the password field, then
 * writes the result back into the same text area. On encrypt, the key comes from 1000 MD5 rounds
 * over the password with no salt. The text is DES-encrypted in ECB mode and then Base64-encoded.
 * Decrypt runs the same steps in reverse order.
 */
package com.EvvaLio;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

public class CryptoDesDlg extends JDialog
{
  private TextArea text_to_encrypt = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
  private TextField password = new TextField();
  private Button exit_btn = new Button();
  private Button decrypt_btn = new Button();
  private Button encrypt_btn = new Button();
  private Label password_label = new Label();
  public static void main(String[] args)
  {
    new CryptoDesDlg().show();
  }
  public CryptoDesDlg()
  {
    this(null, "", false);
  }
  public CryptoDesDlg(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    setSize(new Dimension(516, 360));
    // A null layout means each component is shown only at the fixed rectangle that its setBounds
    // call gives it.
    getContentPane().setLayout(null);
    // Any hiding of the dialog ends the whole process through onHidden, not just the Exit button.
    this.addComponentListener(new ComponentAdapter()
    {
      public void componentHidden(ComponentEvent e)
      {
        onHidden(e);
      }
    });
    text_to_encrypt.setBounds(new Rectangle(15, 60, 475, 210));
    password.setBounds(new Rectangle(15, 30, 245, 25));
    exit_btn.setLabel("Exit");
    exit_btn.setBounds(new Rectangle(420, 285, 71, 23));
    exit_btn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exit_btn_actionPerformed(e);
      }
    });
    decrypt_btn.setLabel("Decrypt");
    decrypt_btn.setBounds(new Rectangle(340, 285, 71, 23));
    decrypt_btn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        decrypt_btn_actionPerformed(e);
      }
    });
    encrypt_btn.setLabel("Encrypt");
    encrypt_btn.setBounds(new Rectangle(260, 285, 71, 23));
    encrypt_btn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        encrypt_btn_actionPerformed(e);
      }
    });
    password_label.setText("Encryption password");
    password_label.setBounds(new Rectangle(15, 15, 120, 15));
    this.getContentPane().add(password_label, null);
    this.getContentPane().add(encrypt_btn, null);
    this.getContentPane().add(decrypt_btn, null);
    this.getContentPane().add(exit_btn, null);
    this.getContentPane().add(password, null);
    this.getContentPane().add(text_to_encrypt, null);
  }
  private void exit_btn_actionPerformed(ActionEvent e)
  {
    dispose();
    System.exit(0);
  }
  private void encrypt_btn_actionPerformed(ActionEvent e)
  {
    try
    {
      // The key must be derived before encryptText, since encrypt throws InvalidKeyException while
      // no key is set.
      CryptoDES des = new CryptoDES();
      des.DeriveKeyFromPassword(password.getText(), null, 1000);
      des.encryptText(text_to_encrypt.getText());
      CryptoBase64 base64 = new CryptoBase64();
      // The DES output is raw bytes zero-padded to a multiple of 8, so it is Base64-encoded to
      // display it as text.
      text_to_encrypt.setText(base64.encrypt(des.getResult()));
    }
    catch (Exception ex)
    {
      // Errors are only printed, and setText is the last step, so the text area is left unchanged
      // on any failure.
      ex.printStackTrace();
    }
  }
  private void decrypt_btn_actionPerformed(ActionEvent e)
  {
    try
    {
      CryptoBase64 base64 = new CryptoBase64();
      // Base64 decoding comes first and throws IllegalArgumentException unless the text length is
      // a multiple of 4.
      base64.decrypt(text_to_encrypt.getText());
      CryptoDES des = new CryptoDES();
      des.DeriveKeyFromPassword(password.getText(), null, 1000);
      // decryptText trims the result, which strips the zero bytes that encrypt added as padding.
      text_to_encrypt.setText(des.decryptText(base64.getResult()));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  final void onHidden(ComponentEvent e)
  {
    System.exit(0);
  }
}
