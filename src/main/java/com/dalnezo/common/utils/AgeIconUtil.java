/*
 * Maps an age grading string to an age icon drawable by numeric range.
 */
package com.dalnezo.common.utils;

import com.dalnezo.sdk.channel.huawei.unionads.R;

public class AgeIconUtil {

  private AgeIconUtil() {
  }

  public static int getAgeIcon(String ageGrading) {
    int ageIcon = R.drawable.ym_age_m8;
    try {
      // Bad input such as null or "abc" throws here and keeps the m8 default; "10" gives m12 and
      // "16" gives m16.
      int age = Integer.parseInt(ageGrading);
      if (age <= 8) {
        ageIcon = R.drawable.ym_age_m8;
      } else if (age > 8 && age <= 12) {
        ageIcon = R.drawable.ym_age_m12;
      } else {
        ageIcon = R.drawable.ym_age_m16;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ageIcon;
  }

}
