package com.renlenix.data.modelData.finalEntities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Device account names that match the email pattern, loaded once at construction.
 */
public class AccountEmails {

    private List<String> emailAddresses;

    public AccountEmails(Context context) {
        loadEmailAccounts(context);
    }

    private void loadEmailAccounts(Context context) {
        Set<String> uniqueEmails = new HashSet<>();

        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {

            // Account names that are not email addresses are skipped.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {

                // The set keeps an address once even when several accounts share that name.
                uniqueEmails.add(account.name);
            }
        }

        // Convert the set of unique emails to a list
        emailAddresses = new ArrayList<>(uniqueEmails);
    }

    public List<String> getEmailAddresses() {
        // Returns the internal list itself, in HashSet order; it is empty, never null, when
        // nothing matched.
        return emailAddresses;
    }
}
