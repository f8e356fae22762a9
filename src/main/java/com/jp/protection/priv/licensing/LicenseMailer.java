package com.jp.protection.priv.licensing;

import com.jp.protection.ProtectionLogger;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.Customer;
import dev.UrlUtils;
import dev.util.StringUtils;

import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Handles creation of {@link LicensingFacadeResult}s for the common scenario of sending a {@link License} by email.
 */
public class LicenseMailer
    implements LicensingResultFactory
{
    
    static ResourceBundle messages = ResourceBundle.getBundle( newString( toChars( "" ) ) );
	
    public static final String EMPTY = "";
    
    protected boolean enabled = true;
    
    protected LicensingFacade facade;
    
    public static final String TIMEOUT_KEY = newString( toChars( "" ) );
    public static final String USER_KEY = newString( toChars( "" ) );
    public static final String AUTH_KEY = newString( toChars( "" ) );
    public static final String HOST_KEY = newString( toChars( "" ) );
    public static final String PORT_KEY = newString( toChars( "" ) );
    
    
    /**
   * Creates and validates a {@link License}'s email {@link LicensingFacadeResult}.
   * @param context the {@link LicenseContext}.
   * @param license the {@link License} to email to the {@link Customer}.
   * @param customer the {@link Customer} to email to.
   * @return the LicensingFacadeResult.
   */
  public LicensingFacadeResult createLicensingResult(
      LicenseContext context, 
      License license, 
      Customer customer ) 
  {
      LicensingFacadeResult lfr = validateRecipient( customer );
      if( lfr == null )
      {
    	  try
    	  {
    		  if( sendLicenseMail( context, license, customer ) )
    		  {
    			  lfr = new LicensingFacadeResult( 1, null, buildSuccessMessage( customer ) );
    			  lfr.setDeliveryType( 2 );
    		  }    		  
    	  }
    	  catch( MessagingException e )
    	  {
    		  logError( e );
    		  
              // Mail could not be sent.
        	 lfr = new LicensingFacadeResult( 2, null, buildFailureMessage( customer ) );
    	  }
      }
      return lfr;
  }
  
  public boolean isEnabled()
  {
  	  return enabled;
  }
  
  public void setEnabled( boolean enabled )
  {
	  this.enabled = enabled;
  }
  
  public LicensingFacadeResult validateRecipient( Customer customer )
  {
	  LicensingFacadeResult lfr = null;
      String email = customer.getEmail();
      if( email != null )
      {
    	  if( !isEnabled() )
    	  {
    		  try 
    		  {
    			  InternetAddress inetAddress = new InternetAddress( customer.getEmail() );
				if( UrlUtils.isKnownDomain( inetAddress.getAddress() ) )
    			  {
    				  lfr = new LicensingFacadeResult( 2, null, messages.getString( newString( toChars( "" ) ) ) );
    			  }
    		  }
    		  catch( Exception e )
    		  {
    			  logError( e );
    		  }
    	  }
      }
      return lfr;
  }
  
  protected void logError( Throwable t )
  {
      getLogger().error( EMPTY, t );
  }
  
  public String buildSuccessMessage( Customer customer )
  {
      StringBuffer buf = new StringBuffer();
      buf.append( messages.getString( newString( toChars( "" ) ) ) );
      buf.append( " " );
      buf.append( customer.getEmail() );
      buf.append( newString( toChars( "" ) ) );
      buf.append( messages.getString( newString( toChars( "" ) ) ) );
      return buf.toString();
  }
  
  public String buildFailureMessage( Customer customer )
  {
      StringBuffer buf = new StringBuffer();
      buf.append( messages.getString( newString( toChars( "" ) ) ) );
      buf.append( " " );
      
      String email = StringUtils.isEmpty( customer.getEmail() ) ? messages.getString( newString( toChars( "" ) ) ) 
      																					: customer.getEmail();
      buf.append( email );
      buf.append( newString( toChars( "" ) ) );
      buf.append( messages.getString( newString( toChars( "" ) ) ) );
      return buf.toString();
  }
  
  /**
   * Sends the {@link Customer} the {@link License} file by mail.
   * @param context The {@link LicenseContext}.
   * @param license The {@link License}.
   * @param customer The {@link Customer} that the {@link License} is for.
   * @return <code>true</code> if the {@link Customer} was emailed successfully, <code>false</code> otherwise.
   * @throws MessagingException if an error occurred while mailing.
   */
  public boolean sendLicenseMail( LicenseContext context, License license, Customer customer ) throws MessagingException
  {
	  // Subject and body come from the mail settings.
      MailSettings settings = facade.getMailSettings();
      return sendConfiguredMail( context, license, customer, settings.getSubject(), settings.getBody() );
  }
  
  public boolean sendConfiguredMail( LicenseContext context, 
  																																		License license, 
  				                                    																						Customer customer, 
  				                                    																						String subject, 
  				                                    																						String body ) throws MessagingException
  { 
      MailSettings settings = facade.getMailSettings();
      
	  // Resolve subject and body templates.
      subject = resolveTemplate( context, license, customer, subject );
      body = resolveTemplate( context, license, customer, body );

      return sendMessage( StringUtils.isEmpty( customer.getEmail() ) ? null : new String[]{ customer.getEmail() },
      									        StringUtils.isEmpty(settings.getCcRecipients()) ? null : settings.getCcRecipients().split( EMPTY ),
      										    StringUtils.isEmpty(settings.getBccRecipients()) ? null : settings.getBccRecipients().split( EMPTY ),
      					              									settings.getSenderAddress(), 
      					              									settings.getReplyTo(),
                                              subject, 
                                              body, 
                                              facade.getLicenseBytes(license), 
                                              facade.getConfiguration()
                                                           .getProduct( license.getProduct() )
                                                           .getLauncherConfig()
                                                           .getLicenseFileName() );  	
  }
  
  /**
  * Sends a {@link License} through email, with the given CC and BCC recipients and templated subject and body.
  * @param context a {@link LicenseContext}
  * @param license the {@link License} to email.
  * @param customer the {@link Customer} to email.
  * @param ccRecipients the String for the Mail CC: field
  * @param bccRecipients the String for the Mail BCC: field
  * @param subject the subject of the mail.
  * @param body the body of the mail.
  * @param attachmentName the name of the attachment, or <code>null</code> for the product's license file name.
  * @return <code>true</code> if the mail was sent successfully, <code>false</code> otherwise.
  * @throws MessagingException if mailing failed.
  */
  public boolean sendTemplatedMail( LicenseContext context, 
  																	              License license, 
  																	              Customer customer,
  																	              String ccRecipients,
  																	              String bccRecipients,
  																	              String subject, 
  																	              String body,
  																	              String attachmentName ) throws MessagingException
  { 
      MailSettings settings = facade.getMailSettings(); 

      return sendMessage( StringUtils.isEmpty( customer.getEmail() ) ? null : new String[]{ customer.getEmail() },
                                              StringUtils.isEmpty(ccRecipients) ? null : ccRecipients.split( "" ),
                                              StringUtils.isEmpty(bccRecipients) ? null : bccRecipients.split( "" ),
                                              settings.getSenderAddress(), 
                                              settings.getReplyTo(),
                                              resolveTemplate( context, license, customer, subject ), 
                                              resolveTemplate( context, license, customer, body ), 
                                              facade.getLicenseBytes( license ), 
                                              attachmentName != null ? attachmentName : facade.getConfiguration()
                                                                    .getProduct( license.getProduct() )
                                                                    .getLauncherConfig()
                                                                    .getLicenseFileName() );     
  }
    
  /**
  * Sends a {@link License} through email, with the given CC and BCC recipients and templated subject and body,
  * using the product's license file name for the attachment.
  * @param context a {@link LicenseContext}
  * @param license the {@link License} to email.
  * @param customer the {@link Customer} to email.
  * @param ccRecipients the String for the Mail CC: field
  * @param bccRecipients the String for the Mail BCC: field
  * @param subject the subject of the mail.
  * @param body the body of the mail.
  * @return <code>true</code> if the mail was sent successfully, <code>false</code> otherwise.
  * @throws MessagingException if mailing failed.
  */
  public boolean sendTemplatedMail( LicenseContext context, 
  															            License license, 
  															            Customer customer,
  															            String ccRecipients,
  															            String bccRecipients,
  															            String subject, 
  															            String body ) throws MessagingException
  { 
	  return sendTemplatedMail( context, license, customer, ccRecipients, bccRecipients, subject, body, null );     
  }
    
  /**
   * Resolves any dynamic values in a template String.
   * @param context The {@link LicenseContext}.
   * @param license The {@link License}.
   * @param customer The {@link Customer}.
   * @param template The template.
   * @return The template with all the dynamic values resolved.
   */
  protected String resolveTemplate( LicenseContext context, 
                                                                  License license, 
                                                                   Customer customer, 
                                                                  String template )
  {
      String resolvedTemplate = template;
    
      // Get the Product.
      Product product = facade.getConfiguration()
                                      .getProduct( license.getProduct() );
      if( product != null )
      {
          if( template != null )
          {
              // Fill in the template's fields.
              resolvedTemplate = MailTemplateFiller.render( context.getTemplateContext(), template, product, customer, license );
          }
      }
      return resolvedTemplate;
  }
  
  public void setLicensingFacade( LicensingFacade facade )
  {
    this.facade = facade;  
  }
  
  protected InternetAddress[] toAddresses( String[] emails ) throws AddressException
  {
      InternetAddress[] inetAddresses = new InternetAddress[ emails.length ];
      for( int i = 0; i < emails.length; i++ )
      {
          inetAddresses[ i ] = new InternetAddress( emails[ i ] );
      }
      return inetAddresses;
  }
  
  /**
   * Sends a mail with the license file attached.
   * @param recipients the Strings for the Mail to: fields
   * @param ccRecipients the Strings for the Mail CC: fields.
   * @param bccRecipients the Strings for the Mail BCC: fields.
   * @param from the from/sender mail address
   * @param replyTo the replyTo mail address (can be <code>null</code> for system's mail default)
   * @param subject the subject of the Mail.
   * @param body the body of the Mail to be sent - if null, an empty body is used.
   * @param attachment - the file in the form of a byte[].
   * @param licenseFilename - the name attached to the File attachment in the Mail.
   * @return <code>true</code> if the Mail was sent successfully, <code>false</code> otherwise.
   * @throws MessagingException if an error occurred while mailing.
   */
  public boolean sendMessage( String[] recipients, 
                              String[] ccRecipients,
                              String[] bccRecipients,
                              String from, 
                              String replyTo,
                              String subject, 
                              String body, 
                              byte[] attachment, 
                              String licenseFilename )  
      throws MessagingException
  {   
      boolean sent = false;
      Session session = createSession();

      if( session != null )
      {
          // Create the message.
          Message message = new MimeMessage( session );
          
          // Set the date.
          Date date = new Date();
          message.setSentDate( date );
          
          // Set the recipients.
          if( recipients != null )
          {
              message.setRecipients( Message.RecipientType.TO, toAddresses( recipients ) );
          }
          if( ccRecipients != null )
          {  
              message.setRecipients( Message.RecipientType.CC, toAddresses( ccRecipients ) );
          }
          if( bccRecipients != null )
          {  
              message.setRecipients( Message.RecipientType.BCC, toAddresses( bccRecipients ) );
          }
          
          // Set from address.
          if( from != null )
          {  
              message.setFrom( new InternetAddress( from ) );
          }

          // Set reply to address, if needed.
          if( replyTo != null )
          {  
              message.setReplyTo( new InternetAddress[]{ new InternetAddress( replyTo ) } );
          }
          
          // Set the subject.
          if( StringUtils.isEmpty( subject ) )
          {
              getLogger().warn( newString( toChars( "" ) ) );
          }
          message.setSubject( subject != null ? subject : EMPTY );

          // Attribute: Multipart
          Multipart multipart = new MimeMultipart();
          
          // Body part
          BodyPart body_part = new MimeBodyPart();  
          if( StringUtils.isEmpty( body ) )
          {
              getLogger().warn( newString( toChars( "" ) ) );
          }
          body_part.setText( body != null ? body : EMPTY );
          multipart.addBodyPart( body_part );

          // Attachment part - License file.
          DataSource source = new ByteArrayDataSource( attachment, licenseFilename );
          DataHandler handler = new DataHandler( source );
          
          BodyPart attach_part = new MimeBodyPart();
          attach_part.setDataHandler( handler );
          attach_part.setFileName( licenseFilename );

          // Set attachment.
          multipart.addBodyPart( attach_part );  
          message.setContent( multipart );  

          // Send the message.
          Transport.send(message);
          sent = true;
      }
      return sent;
  }

    /**
   * Creates a mail Session from the properties in the MailSettings.
   * @return the Session.
   */
  protected Session createSession()
  {
      Session session = null;
      MailSettings settings = facade.getMailSettings();
      if( settings.isConfigured() )
      {
          boolean auth = settings.isAuthEnabled();
          
          String password = settings.getPassword();
          
          // Define properties.
          Properties properties = new Properties();
          if( settings.getHost() != null )
          {
              properties.put( HOST_KEY, settings.getHost() );
          }
          if( settings.getPort() != null )
          {
              properties.put( PORT_KEY, settings.getPort() );
          }
          if( settings.getSenderAddress() != null )
          {
              properties.put( USER_KEY, settings.getSenderAddress() );
          }
          properties.put( AUTH_KEY, auth ? newString( toChars( "" ) ) : newString( toChars( "" ) ) );
          
          // Set up timeout.
          properties.put( TIMEOUT_KEY, String.valueOf( settings.getTimeout() ) );
              
          // Create session.
          session = Session.getInstance( properties, new CredentialAuthenticator( this, password ) );
      }
      else
      {
          getLogger().error( newString( toChars( "" ) ) );
          throw new IllegalStateException( newString( toChars( "" ) ) );
      }
      return session;
  }
  
  /**
   * Returns the Logger for this object.
   * @return the Logger.
   */
  protected ProtectionLogger getLogger()
  {
      return LicensingFacade.getLogger();
  }

  /**
   * Prepares an encoded string constant for decoding.
   */
  private static char[] toChars( String s )
  {
      char[] chars = s.toCharArray();
      // A single character is masked once more.
      if( chars.length == 1 )
      {
          chars[ 0 ] ^= 0x49;
      }
      return chars;
  }

  /**
   * Decodes an encoded string constant.
   */
  private static String newString( char[] chars )
  {
      for( int i = 0; i < chars.length; i++ )
      {
          int key;
          switch( i % 5 )
          {
              case 0 :
                  key = 27;
                  break;
              case 1 :
                  key = 95;
                  break;
              case 2 :
                  key = 35;
                  break;
              case 3 :
                  key = 122;
                  break;
              default :
                  key = 73;
                  break;
          }
          chars[ i ] = ( char )( chars[ i ] ^ key );
      }
      return new String( chars ).intern();
  }

}
