package com.zennolor.pavc.viera.browser;

import static org.junit.Assert.assertEquals;

import com.zennolor.pavc.viera.service.data.HbbTvData;
import com.zennolor.pavc.viera.service.data.HbbTvLaunchInfoItem;
import com.zennolor.pavc.viera.service.data.HybridcastData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The Hybridcast notice as the TV sends it: force, then title, description and URL, each with a
 * big-endian length. Lengths of 256 bytes and more (a description of 90 Japanese characters is
 * 270 bytes in UTF-8) must still find the URL after them.
 */
public class HybridcastDataTest {
	@Test
	public void longFieldsKeepTheUrlThatFollowsThem() throws IOException {
		StringBuilder description = new StringBuilder();
		for (int i = 0; i < 90; i++) description.append('\u756a');
		HybridcastData data = new HybridcastData();
		data.set(notice(1, "Quiz Night", description.toString(), "http://127.0.0.1:55000/hc/quiz.html"));
		assertEquals(1, data.getForce());
		assertEquals("Quiz Night", data.getTitle());
		assertEquals("http://127.0.0.1:55000/hc/quiz.html", data.getUrl());
	}

	/** The HbbTV launch notice: sub action 3, an int, force, item count, then per item its type and URL. */
	@Test
	public void hbbTvLaunchUrlsOf256BytesAndMoreStayWhole() throws IOException {
		StringBuilder url = new StringBuilder("http://127.0.0.1:55000/hbbtv/app.html?");
		while (url.length() < 300) url.append('q');
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { 3, 0, 0, 0, 0, 1, 1, 2 });
		out.writeInt(url.length());
		out.writeBytes(url.toString());
		HbbTvData data = new HbbTvData(bytes.toByteArray());
		assertEquals(url.toString(), ((HbbTvLaunchInfoItem) data.getItem(0)).getLaunchUrl());
		assertEquals(null, data.getItem(1));
	}

	private static byte[] notice(int force, String... fields) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(force);
		for (String f : fields) {
			byte[] b = f.getBytes(StandardCharsets.UTF_8);
			out.writeInt(b.length);
			out.write(b);
		}
		return bytes.toByteArray();
	}
}
