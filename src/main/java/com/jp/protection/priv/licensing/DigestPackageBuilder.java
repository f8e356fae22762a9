/*
 * Builds a product digest and, when the product's runtime config asks for it, packages the entry
 * names and file paths behind it into a DigestResult and writes that to a target file.
 * getDigestNamed drives the run: it fires the before-build event, adds entries and always closes
 * archives, digests, then calls buildDigestResult and a DigestWriter, and fires the after-build
 * event with the final outcome. Entry names pass through resolveEntryName, which maps them through
 * a provider that getProvider creates once per config and keeps in providerCache.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.ObfuscationProvider;
import com.jp.protection.ObfuscationProviders;
import com.jp.protection.priv.DigestBuilder;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.DigestRuntimeConfig;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.guard.DigestResult;

import dev.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link DigestBuilder} which also writes the built digest result to a target.
 */
public class DigestPackageBuilder
    extends DigestBuilder
{
    /**
     * Maps each DigestBuildConfig to the provider built for it, so the provider factory runs at
     * most once per config object.
     */
    protected HashMap providerCache;
    
    public DigestPackageBuilder( Product product )
    {
        super( product );
        providerCache = new HashMap();
    }
    
    protected String resolveEntryName( String entryName, DigestBuildConfig config)
    {
      // With no provider ID configured, no mapping happens and the name is returned unchanged.
      String providerId = config.getObfuscationProviderID();
      if( providerId != null )
      {
      	ObfuscationProvider provider = getProvider( config );
      	
      	// The suffix test picks the mapping: names ending in the suffix go through
      	// mapQualifiedName and come back in dotted form, others go through mapEntryName.
      	boolean hasSuffix = entryName.endsWith( newString( "" ) );
      	String resolvedEntryName = hasSuffix ? provider.mapQualifiedName( entryName ) : provider.mapEntryName( entryName );
          if( resolvedEntryName != null )
          {
              if( hasSuffix )
              {
              	// A qualified result is turned back into path form, so a mapped a.b.C becomes
              	// a/b/C with the suffix appended again.
              	resolvedEntryName = resolvedEntryName.replace( '.', '/' ) + newString( "" );
              	return resolvedEntryName;
              }
              
              // Strip the leading character.
              if( resolvedEntryName.startsWith( "" ) )
              {
              	resolvedEntryName = resolvedEntryName.substring( 1, resolvedEntryName.length() );
              }
              return resolvedEntryName;
          }
          else
          {
          	// A name the provider cannot map stops the build; getDigestNamed reports this
          	// IllegalStateException through fireError and rethrows it.
          	throw new IllegalStateException( newString( "" ) + entryName );	
          }
      }
      else
      {
          return entryName;
      }
    }

    /**
     * Builds a {@link DigestResult}.
     * @param digest the calculated digest.
     * @param config the {@link DigestBuildConfig}.
     * @return the built {@link DigestResult}.
     */
    protected DigestResult buildDigestResult( byte[] digest, DigestBuildConfig config )
    {
        List resolvedEntryNames = new ArrayList();
        List filePaths = new ArrayList();
        
        List allEntries = product.getDigestEntries();
        for( Iterator it = allEntries.iterator(); it.hasNext(); )
        {
            DigestEntryBase entry = ( DigestEntryBase )it.next();
            String entryName = entry.getEntryName();
            // The prefix is stripped before resolving, so resolveEntryName only ever sees names
            // without it.
            if( entryName.startsWith( "" ) )
            {
                entryName = entryName.substring( 1, entryName.length() );
            }            
            // Types 0 and 1 yield resolved entry names; type 2 yields a file path under the new
            // parent of the entry's archive; entries of any other type are left out of the result.
            switch( entry.getType() )
            {
	            case 0 :
	            case 1 :
	            {
	                resolvedEntryNames.add( resolveEntryName( entryName, config ) );
	                break;
	            }
	            case 2 :
	            {
	                File newParent = config.getNewParent( entry.getArchiveName() );
	                filePaths.add( new File( newParent, entry.getEntryName() ).getPath() );
	                break;
	            }
            }
        }
        
        // Both arrays keep the order in which product.getDigestEntries() listed the entries.
        String[] entryNameArray = ( String[] )resolvedEntryNames.toArray( new String[ resolvedEntryNames.size() ] );
        String[] filePathArray = ( String[] )filePaths.toArray( new String[ filePaths.size() ] );
        
        return new DigestResult( entryNameArray, filePathArray, product.getDigestAlgorithm(), digest );
    }
    
    /**
     * Creates the {@link DigestWriter} for the associated product.
     * @return the initialised {@link DigestWriter}.
     */
    protected DigestWriter createDigestWriter()
    {
        return new DigestWriter( product );
    }

    /**
     * Returns the digest only when the whole run succeeds, otherwise null; IOException and
     * IllegalStateException are passed to fireError and then rethrown.
     */
    public byte[] getDigestNamed( DigestBuildConfig config, String targetName )
        throws IOException
    {
        byte[] digest = null;
        boolean success = false;
        fireBeforeBuild( config );
        try
        {
            // Add and calculate all digest entries.
            try
            {
                success = addEntries( config );
            }
            finally
            {
                // Close any open archives regardless of success.
                closeArchives();
            }
            
            // closeArchives has already run even if addEntries threw, so archives are not left
            // open; a false result from addEntries skips digesting and the method returns null.
            if( success )
            {
                // Build the digest.
                digest = getDigester().digest();

                // Write the digest result, if required.
                DigestRuntimeConfig drCfg = product.getDigestRuntimeConfig();
                // A runtime type of 0 means no result is written, and the digest is returned on
                // the strength of addEntries alone.
                if( drCfg.getType() != 0 )
                {
                	// The flag is reset so that an empty target name or an unhandled target type
                	// returns null even though the digest was computed.
                	success = false;

                    String resolvedTargetName = null;

                    // First, build the digest result.
                    DigestResult dr = buildDigestResult( digest, config );

                    // Then, write it to the target.
                    switch( config.getTargetType() )
                    {
                        case 2 :
                            resolvedTargetName = resolveTargetName( config, targetName );
                            if( StringUtils.isEmpty( resolvedTargetName ) )
                            {
                                notifyMessage( newString( "" ) );
                                break;
                            }

                            createDigestWriter().write( dr, new File( resolvedTargetName ) );
                            success = true;
                            break;

                        case 1 :
                            resolvedTargetName = resolveTargetName( config, targetName );
                            if( StringUtils.isEmpty( resolvedTargetName ) )
                            {
                                notifyMessage( newString( "" ) );
                                break;
                            }

                            // Target type 1 differs from type 2 only in passing the runtime
                            // config's value to the writer.
                            createDigestWriter().write( dr, new File( resolvedTargetName ), drCfg.getValue() );
                            success = true;
                            break;
                    }
                }
            }
        }
        catch( IOException e )
        {
            fireError( e );
            throw e;
        }
        catch( IllegalStateException e )
        {
            fireError( e );
            throw e;            
        }
        finally
        {
            // This runs on every exit path with the flag as it stands, so listeners see false
            // whenever writing fails or an exception escapes after the reset.
            fireAfterBuild( config, success );
        }
        return success ? digest : null;
    }
    
    protected ObfuscationProvider getProvider(DigestBuildConfig config) {
    	
    	String providerID = config.getObfuscationProviderID(); 
    	
    	// The lookup key is the config object itself, not the provider ID, so two configs with the
    	// same ID get separate providers.
    	ObfuscationProvider provider = (ObfuscationProvider) providerCache.get(config);
    	
    	if(provider == null) {
    		provider = ObfuscationProviders.create(providerID, new File(config.getChangeLogName()));
    		providerCache.put(config, provider);
    	}
    	
    	return provider;
    }
    
    /**
     * Decodes an encoded string constant.
     */
    private static String newString( String s )
    {
        // Each char is XORed with a key chosen by its index mod 5, and the resulting string is
        // interned.
        char[] chars = s.toCharArray();
        for( int i = 0; i < chars.length; i++ )
        {
            int key;
            switch( i % 5 )
            {
                case 0 :
                    key = 23;
                    break;
                case 1 :
                    key = 5;
                    break;
                case 2 :
                    key = 18;
                    break;
                case 3 :
                    key = 29;
                    break;
                default :
                    key = 24;
                    break;
            }
            chars[ i ] = ( char )( chars[ i ] ^ key );
        }
        return new String( chars ).intern();
    }
    
}
