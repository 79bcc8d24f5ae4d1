/*
 * A fixed set of error kinds for update checks: network, repository and feed-format failures.
 */
package com.cytato.freely.i_invoice.FreelyControl.enums;

public enum AppUpdaterError {
    UPDATE_VARIES_BY_DEVICE, GITHUB_USER_REPO_INVALID, NETWORK_NOT_AVAILABLE, XML_URL_MALFORMED, XML_ERROR, JSON_URL_MALFORMED, JSON_ERROR
}
