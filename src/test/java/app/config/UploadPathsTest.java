package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class UploadPathsTest {

    @Test
    public void serverAndUploadValues() {
        assertEquals(ServerConfig.productionUrl, ServerConfig.getBaseUrl());
        ServerConfig.environment = ServerConfig.Environment.DEVELOPMENT;
        try {
            assertEquals(ServerConfig.developmentUrl, ServerConfig.getBaseUrl());
        } finally {
            ServerConfig.environment = ServerConfig.Environment.PRODUCTION;
        }
        assertEquals("ap-guangzhou", UploadPaths.region);
        assertEquals(ServerConfig.getAppId(), UploadPaths.appId);
        assertEquals(FileUtils.uploadBaseUrl + "compress/", UploadPaths.compressPath);
        assertEquals(FileUtils.rootDir + "/DCIM/Camera/", UploadPaths.cameraPath);
        assertNotNull(UploadPaths.signature);
    }
}
