/*
 * Supplies the fallback ad unit id for each ad type by decrypting a fixed ciphertext with
 * CryptoHelper on every call, with no caching. AdUnitConfig calls these when no id has been set
 * for a type.
 */
package app.ads;

import android.content.Context;

import common.crypto.CryptoHelper;

public class AdUnitDefaults {


    public static String getDefaultBannerUnitId(Context context){
        return CryptoHelper.getInstance().decrypt(context,"Rn0pSEgDeaQjcI0NNQY3RTFjOyXmmau8LJZgOienne2X0dCAerxvwkdzQsCEqJkp");
    }

    public static String getDefaultInterstitialUnitId(Context context){
        return CryptoHelper.getInstance().decrypt(context,"Rn0pSEgDeaQjcI0NNQY3Rb4508nJrxrv96+F7GL0G8q5axTiQPd+UM8cjnVmXpJE");
    }

    public static String getDefaultNativeUnitId(Context context){
        return CryptoHelper.getInstance().decrypt(context,"Rn0pSEgDeaQjcI0NNQY3RbzpdWV7ZFvGn/JY2ObVWzDIfvkEjUfrxcyOLXVjRIjA");
    }

    public static String getDefaultRewardedUnitId(Context context){
        return CryptoHelper.getInstance().decrypt(context,"Rn0pSEgDeaQjcI0NNQY3RaHnLz8a1Gk89iX5jLUmo1ULciwgP/A+a+Miu+IAwSEE");
    }
}
