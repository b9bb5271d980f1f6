package com.example.fypdfserver.service;

import com.example.fypdfserver.utils.ResultUtil;

import java.util.HashMap;

/**
 * Operations behind /disp. Each takes the request body as a string map and returns a ResultUtil
 * for the response.
 */
public interface DisposeService {


    ResultUtil pdf(HashMap<String, String> param);

    ResultUtil pdfSplit(HashMap<String, String> hashMap);

    ResultUtil pdfMerge(HashMap<String, String> hashMap);

    ResultUtil pdfEncrypt(HashMap<String, String> param);

    ResultUtil pdfDecrypt(HashMap<String, String> param);

    ResultUtil pdfExtractImages(HashMap<String, String> param);

    ResultUtil pdfStamper(HashMap<String, String> param);

    ResultUtil pdfPageExtract(HashMap<String, String> param);

    ResultUtil pdfPageDelete(HashMap<String, String> param);

    ResultUtil pdfFileCompress(HashMap<String, String> param);

    ResultUtil pdfPageRotate(HashMap<String, String> param);
}
