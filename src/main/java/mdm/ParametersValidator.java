package mdm;

import android.text.TextUtils;

import com.renlenix.data.modelData.finalEntities.ParametersMDM;

/**
 * Checks the managed (MDM) configuration read by RenleNixService before ServiceController applies
 * it: the main server, the company, the e-mail and the EMM token must all be given.
 */
public final class ParametersValidator {

    private ParametersValidator() {
    }

    public static boolean isValid(ParametersMDM parameters) {
        return !TextUtils.isEmpty(parameters.getMainServer())
                && !TextUtils.isEmpty(parameters.getCompanyID())
                && !TextUtils.isEmpty(parameters.getEmail())
                && !TextUtils.isEmpty(parameters.getEmmToken());
    }
}
