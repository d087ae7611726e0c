/*
 * Lists fourteen firmware states covering download, signature check and install; toString gives
 * the mixed-case text, not the constant name.
 */
package io.mirora.emobility.ocpp.model_2_0_1.firmwareupdate;

public enum FirmwareStatusEnumType {
    DOWNLOADED("Downloaded"),
    DOWNLOAD_FAILED("DownloadFailed"),
    DOWNLOADING("Downloading"),
    DOWNLOAD_SCHEDULED("DownloadScheduled"),
    DOWNLOAD_PAUSED("DownloadPaused"),
    IDLE("Idle"),
    /**
     * Failure texts differ in form: INSTALLATION_FAILED gives InstallationFailed, but
     * INSTALL_VERIFICATION_FAILED gives InstallVerificationFailed, so match the text exactly.
     */
    INSTALLATION_FAILED("InstallationFailed"),
    INSTALLING("Installing"),
    INSTALLED("Installed"),
    INSTALL_REBOOTING("InstallRebooting"),
    INSTALL_SCHEDULED("InstallScheduled"),
    INSTALL_VERIFICATION_FAILED("InstallVerificationFailed"),
    INVALID_SIGNATURE("InvalidSignature"),
    SIGNATURE_VERIFIED("SignatureVerified");

    private final String value;

    FirmwareStatusEnumType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
