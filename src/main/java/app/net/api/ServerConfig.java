/*
 * Holds the base addresses of five services (api, web, file, socket and study) for each deployment
 * set, and picks one set by the integer AppConstants.version: 2 beta, 3 prod, 4 Cps, 5 Nbcb, and
 * any other value dev. Each getXxxUrls returns a new three-entry array in the order of the 1, 2, 3
 * field suffixes. When localServer is non-null, all five getters instead return that one address
 * three times. The same version value selects the environment name, certificate file name,
 * encryption prefix and RSA public key, and of these only the key honours the local override. All
 * fields are public and non-final, so a value assigned at run time is seen by every later getter
 * call.
 */
package app.net.api;

import app.AppConstants;

/**
 * 服务器域名配置
 * 01：测试环境
 * 02：体验环境
 * 03：生产环境
 */
public class ServerConfig {

    /**
     * The beta set is returned when version is 2. Entries 1 and 2 of api and web use http and
     * entry 3 uses https, while the file, socket and study entries all use http.
     */
    public static String apiBeta1 = "http://beta.vendor.example";

    public static String apiBeta2 = "http://beta.vendor.example";
    public static String apiBeta3 = "https://beta.vendor.example";

    public static String webBeta1 = "http://beta.vendor.example";
    public static String webBeta2 = "http://beta.vendor.example";
    public static String webBeta3 = "https://beta.vendor.example";

    public static String fileBeta1 = "http://beta.vendor.example";
    public static String fileBeta2 = "http://beta.vendor.example";
    public static String fileBeta3 = "http://beta.vendor.example";

    public static String socketBeta1 = "http://beta.vendor.example";
    public static String socketBeta2 = "http://beta.vendor.example";
    public static String socketBeta3 = "http://beta.vendor.example";

    public static String studyBeta1 = "http://learn.vendor.example";
    public static String studyBeta2 = "http://learn.vendor.example";
    public static String studyBeta3 = "http://learn.vendor.example";

    /**
     * The prod set is returned for version 3. In this set, as in the Cps and Nbcb sets, entry 2 is
     * the plain-http address and entries 1 and 3 use https.
     */
    public static String apiProd1 = "https://gateway.vendor.example";
    public static String apiProd2 = "http://gateway.vendor.example";
    public static String apiProd3 = "https://gateway.vendor.example";

    public static String webProd1 = "https://portal.vendor.example";
    public static String webProd2 = "http://portal.vendor.example";
    public static String webProd3 = "https://portal.vendor.example";

    public static String fileProd1 = "https://learn.vendor.example";
    public static String fileProd2 = "http://learn.vendor.example";
    public static String fileProd3 = "https://learn.vendor.example";

    public static String socketProd1 = "https://learn.vendor.example";
    public static String socketProd2 = "http://learn.vendor.example";
    public static String socketProd3 = "https://learn.vendor.example";

    public static String studyProd1 = "https://learn.vendor.example";
    public static String studyProd2 = "http://learn.vendor.example";
    public static String studyProd3 = "https://learn.vendor.example";


    /**
     * The Cps set is returned for version 4. Its api, web and study entries match the prod set,
     * and only the file and socket entries point elsewhere.
     */
    public static String apiCps1 = "https://gateway.vendor.example";
    public static String apiCps2 = "http://gateway.vendor.example";
    public static String apiCps3 = "https://gateway.vendor.example";

    public static String webCps1 = "https://portal.vendor.example";
    public static String webCps2 = "http://portal.vendor.example";
    public static String webCps3 = "https://portal.vendor.example";

    public static String fileCps1 = "https://learn.client-one.example";
    public static String fileCps2 = "http://learn.client-one.example";
    public static String fileCps3 = "https://learn.client-one.example";

    public static String socketCps1 = "https://learn.client-one.example";
    public static String socketCps2 = "http://learn.client-one.example";
    public static String socketCps3 = "https://learn.client-one.example";

    public static String studyCps1 = "https://learn.vendor.example";
    public static String studyCps2 = "http://learn.vendor.example";
    public static String studyCps3 = "https://learn.vendor.example";


    /**
     * The Nbcb set is returned for version 5. Its file, socket and study entries carry explicit
     * ports: 8020 on the https entries 1 and 3, and 80 on the http entry 2.
     */
    public static String apiNbcb1 = "https://gateway.vendor.example";
    public static String apiNbcb2 = "http://gateway.vendor.example";
    public static String apiNbcb3 = "https://gateway.vendor.example";

    public static String webNbcb1 = "https://portal.vendor.example";
    public static String webNbcb2 = "http://portal.vendor.example";
    public static String webNbcb3 = "https://portal.vendor.example";

    public static String fileNbcb1 = "https://client-two.vendor.example:8020";
    public static String fileNbcb2 = "http://client-two.vendor.example:80";
    public static String fileNbcb3 = "https://client-two.vendor.example:8020";

    public static String socketNbcb1 = "https://client-two.vendor.example:8020";
    public static String socketNbcb2 = "http://client-two.vendor.example:80";
    public static String socketNbcb3 = "https://client-two.vendor.example:8020";

    public static String studyNbcb1 = "https://client-two.vendor.example:8020";
    public static String studyNbcb2 = "http://client-two.vendor.example:80";
    public static String studyNbcb3 = "https://client-two.vendor.example:8020";

    /**
     * The dev set is the default branch, taken for version 1 and for any value outside 2 to 5. Its
     * api, file and study entries use a private-network address, while web and socket reuse the
     * beta hosts.
     */
    public static String apiDev1 = "http://192.168.1.11:8380";
    public static String apiDev2 = "http://192.168.1.11:8380";
    public static String apiDev3 = "http://192.168.1.11:8380";

    public static String webDev1 = "http://beta.vendor.example";
    public static String webDev2 = "http://beta.vendor.example";
    public static String webDev3 = "https://beta.vendor.example";

    public static String fileDev1 = "http://192.168.1.11:8380";
    public static String fileDev2 = "http://192.168.1.11:8380";
    public static String fileDev3 = "http://192.168.1.11:8380";

    public static String socketDev1 = "http://beta.vendor.example";
    public static String socketDev2 = "http://beta.vendor.example";
    public static String socketDev3 = "http://beta.vendor.example";

    public static String studyDev1 = "http://192.168.1.11:8380";
    public static String studyDev2 = "http://192.168.1.11:8380";
    public static String studyDev3 = "http://192.168.1.11:8380";


    /**
     * A server on this machine, for runs and tests: set with -Dapp.server=http://127.0.0.1:PORT
     * (or assigned before ApiEndpoints loads). While it is set, every URL getter below returns it
     * in place of the set that AppConstants.version picks.
     */
    public static String localServer = System.getProperty("app.server");

    /**
     * The public key of that server (X.509, Base64): while it is set with localServer,
     * getRsaPublicKey returns it, so that the server on this machine can read what is encrypted.
     */
    public static String localServerKey;

    /**
     * Three copies let callers that index 0, 1 or 2 reach the override whichever slot they use,
     * and a new array is built on every call.
     */
    private static String[] localServerUrls() {
        return new String[]{localServer, localServer, localServer};
    }

    public static String[] getApiUrls() {
        // The override is checked before the switch, so it wins over every version value.
        if (localServer != null) return localServerUrls();
        switch (AppConstants.version) {
            case 2:
                return new String[]{apiBeta1, apiBeta2, apiBeta3};
            case 3:
                return new String[]{apiProd1, apiProd2, apiProd3};
            case 4:
                return new String[]{apiCps1, apiCps2, apiCps3};
            case 5:
                return new String[]{apiNbcb1, apiNbcb2, apiNbcb3};
            default:
                return new String[]{apiDev1, apiDev2, apiDev3};
        }
    }

    public static String[] getWebUrls() {
        if (localServer != null) return localServerUrls();
        switch (AppConstants.version) {
            case 2:
                return new String[]{webBeta1, webBeta2, webBeta3};
            case 3:
                return new String[]{webProd1, webProd2, webProd3};
            case 4:
                return new String[]{webCps1, webCps2, webCps3};
            case 5:
                return new String[]{webNbcb1, webNbcb2, webNbcb3};
            default:
                return new String[]{webDev1, webDev2, webDev3};
        }
    }

    public static String[] getFileUrls() {
        if (localServer != null) return localServerUrls();
        switch (AppConstants.version) {
            case 2:
                return new String[]{fileBeta1, fileBeta2, fileBeta3};
            case 3:
                return new String[]{fileProd1, fileProd2, fileProd3};
            case 4:
                return new String[]{fileCps1, fileCps2, fileCps3};
            case 5:
                return new String[]{fileNbcb1, fileNbcb2, fileNbcb3};
            default:
                return new String[]{fileDev1, fileDev2, fileDev3};
        }
    }

    public static String[] getSocketUrls() {
        if (localServer != null) return localServerUrls();
        switch (AppConstants.version) {
            case 2:
                return new String[]{socketBeta1, socketBeta2, socketBeta3};
            case 3:
                return new String[]{socketProd1, socketProd2, socketProd3};
            case 4:
                return new String[]{socketCps1, socketCps2, socketCps3};
            case 5:
                return new String[]{socketNbcb1, socketNbcb2, socketNbcb3};
            default:
                return new String[]{socketDev1, socketDev2, socketDev3};
        }
    }

    public static String[] getStudyUrls() {
        if (localServer != null) return localServerUrls();
        switch (AppConstants.version) {
            case 2:
                return new String[]{studyBeta1, studyBeta2, studyBeta3};
            case 3:
                return new String[]{studyProd1, studyProd2, studyProd3};
            case 4:
                return new String[]{studyCps1, studyCps2, studyCps3};
            case 5:
                return new String[]{studyNbcb1, studyNbcb2, studyNbcb3};
            default:
                return new String[]{studyDev1, studyDev2, studyDev3};
        }
    }

    /**
     * 环境名称
     */
    public static String getEnvName() {
        // Versions 3, 4 and 5 share one name, so the name alone cannot tell prod, Cps and Nbcb
        // apart. Version 1 and every unknown value give "test".
        switch (AppConstants.version) {
            case 2:
                return "beta";
            case 3:
            case 4:
            case 5:
                return "zsxy-prod";
            case 1:
            default:
                return "test";
        }

    }

    public static boolean isProductionEnv() {
        // The result is true for 3, 4 and 5 and also for any other value outside 1 and 2.
        return !(AppConstants.version == 1 || AppConstants.version == 2);
    }

    /**
     * 证书
     */
    public static String getCertFileName() {
        // Version 3, the beta and dev sets, and every unknown value share the default file name;
        // only 4 and 5 get their own.
        switch (AppConstants.version) {
            case 4:
                return "cer_cps.cer";
            case 5:
                return "cer_nbcb.cer";
            default:
                return "cer_study_scho.cer";
        }
    }

    public static String getEncryptPrefix() {
        // There are only two groups: 3 to 5, and every other value including 1 and 2.
        // getRsaPublicKey uses the same grouping, so prefix and key change together.
        switch (AppConstants.version) {
            case 3:
            case 4:
            case 5:
                return "_SCHO_ENC_:V1:RSA:ZSXYPROD0001:";
            default:
                return "_SCHO_ENC_:V1:RSA:ZSXYDEV0001:";
        }
    }

    public static String getRsaPublicKey() {
        // Both fields must be non-null: localServerKey alone has no effect, and localServer alone
        // still falls through to the version-selected key.
        if (localServer != null && localServerKey != null) return localServerKey;
        switch (AppConstants.version) {
            case 3:
            case 4:
            case 5:
                return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApQUOaXuFw6ecagtlJQ6a7lnxTSLtTFVQ/Sf0iA/P45zX44AshFFG3iGzcNiTPTepGMGuoLm1LYzdT1s8NrVQ+qgmSAOSN9x//hcJdjSdh2vXVwDDANIryw0fxmsdRbNjPsUvL4j8vulRulPpUhy2v5/LyxyDWOzOjG2IftZxbFXsc2yLohpC1h1vUADAF50D1eUm2ilJXNCNWrofjwFiK2J1Q3h6TUW7ZJhwtFCm3DoUIAK2WU7XOAt/rMJopULbU1ThL+UdUydDEzLBEDIjD8SS3E9NcILatGuc7xr8re+KPLqdiL7Nmmvbb9toJq39fnbYeNrBUlKSJPfRo8HG7QIDAQAB";
            default:
                return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA10AjU2HIhIb9hnjsRkHvPUVT91pl9fR9VKn/F/JbwrNlDZQOnd0AXpIM9tiHX2hK2aoV0MS4pTPWpAyC722fdwcupvDquRSlfU7TRI6mRPXo9ALHEUYIA2Bnpt0lU8VcP61EVOdEqAdtA1law/6Z9O4c1nHaDBblx3R9Sr7Lw3KJj6P2pRM/eNCrMDxw2PRf886UWSbJLKlvx0kxoox7LlAInToUqU1ofWNf0FlF+A6kd1wZhil1Iha9NS8z7UfMx92jxh9RtGWFK0gredeKFR1S7lAKjnW1bUzjrWvPmiEl4UJsQoS7krDN6skb8SLwga4QYUU3ua8GCRZBPZJ4QQIDAQAB";
        }
    }


}
