/*
 * Gives a configuration list removal from its backing collection and a read/write enabled flag
 * kept in the inherited field, with no change notification for either.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.ConfigList;

public abstract class LauncherConfigHolder
  extends ConfigList
{
  public void removeConfig(ProtectionLauncherConfig config)
  {
    getConfigs().remove(config);
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
}
