package com.cylario.whatsappgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylario.whatsappgroups.network.NetworkApiClient;
import com.cylario.whatsappgroups.responsies.BaseResponse;
import com.cylario.whatsappgroups.responsies.GroupInfoResponse;
import com.cylario.whatsappgroups.responsies.LinkListResponse;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiClientTest {

    @Test
    public void theCallsWithNoScreenReachTheServerWithTheirFieldsAndComeBackParsed() throws Exception {
        Backend.reset();
        Backend.answer(Backend.MAIN + "add_whatsUp_group", "{\"status\":\"Success\",\"message\":\"Group added\"}");
        Backend.answer(Backend.MAIN + "get_link_data", Backend.FAILURE);
        Backend.answer(Backend.MAIN + "getLink", "{\"status\":\"Success\",\"data\":[\"https://chat.whatsapp.com/a\"]}");

        BaseResponse added = NetworkApiClient.addWhatsAppGroup("11", "https://chat.whatsapp.com/a b").execute().body();
        assertTrue(added.getIsSuccess());
        assertEquals("Group added", added.getMessage());
        RecordedRequest request = Backend.last(Backend.MAIN + "add_whatsUp_group");
        assertEquals("group_type=11&group_url=https%3A%2F%2Fchat.whatsapp.com%2Fa%20b", request.getBody().readUtf8());

        GroupInfoResponse info = NetworkApiClient.getGroupLinkData("11", "https://chat.whatsapp.com/x").execute().body();
        assertFalse(info.getIsSuccess());
        assertEquals("No data found", info.getMessage());
        assertEquals("group_type=11&link=https%3A%2F%2Fchat.whatsapp.com%2Fx",
                Backend.last(Backend.MAIN + "get_link_data").getBody().readUtf8());

        LinkListResponse links = NetworkApiClient.getGoogleAppLink().execute().body();
        assertTrue(links.getIsSuccess());
        assertEquals("GET", Backend.last(Backend.MAIN + "getLink").getMethod());
    }
}
