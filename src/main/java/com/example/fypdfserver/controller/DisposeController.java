package com.example.fypdfserver.controller;

import com.example.fypdfserver.service.DisposeService;
import com.example.fypdfserver.utils.ResultUtil;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * PDF operations under /disp. Each handler hands the JSON body to DisposeService unchanged and
 * returns its ResultUtil as the response.
 */
@RestController
@CrossOrigin(origins = "*") //跨域注解
@RequestMapping("/disp")
public class DisposeController {

    @Resource
    DisposeService service;

    @PostMapping("/pdf")
    ResultUtil pdf(@RequestBody HashMap<String,String> param){
        return null;
    }

    @PostMapping("/pdfSplit")
    public ResultUtil pdfSplit(@RequestBody HashMap<String,String> hashMap){
        return service.pdfSplit(hashMap);
    }

    @PostMapping("/pdfMerge")
    public ResultUtil pdfMerge(@RequestBody HashMap hashMap){
        return service.pdfMerge(hashMap);
    }

    @PostMapping("/pdfEncrypt")
    public ResultUtil pdfEncrypt(@RequestBody HashMap hashMap){
        return service.pdfEncrypt(hashMap);
    }
    @PostMapping("/pdfDecrypt")
    public ResultUtil pdfDecrypt(@RequestBody HashMap hashMap){
        return service.pdfDecrypt(hashMap);
    }

    @PostMapping("/pdfExtractImages")
    public ResultUtil pdfExtractImages(@RequestBody HashMap hashMap){
        return service.pdfExtractImages(hashMap);
    }

    @PostMapping("/pdfStamper")
    public ResultUtil pdfStamper(@RequestBody HashMap hashMap){
        return service.pdfStamper(hashMap);
    }

    /**
     * Also served at /disp/pdfPageExtract, since Spring adds the missing leading slash.
     */
    @PostMapping("pdfPageExtract")
    public ResultUtil pdfPageExtract(@RequestBody HashMap hashMap){
        return service.pdfPageExtract(hashMap);
    }

    @PostMapping("/pdfPageDelete")
    public ResultUtil pdfPageDelete(@RequestBody HashMap hashMap){
        return service.pdfPageDelete(hashMap);
    }

    @PostMapping("/pdfFileCompress")
    public ResultUtil pdfFileCompress(@RequestBody HashMap hashMap){
        return service.pdfFileCompress(hashMap);
    }

    @PostMapping("/pdfPageRotate")
    public ResultUtil pdfPageRotate(@RequestBody HashMap hashMap){
        return service.pdfPageRotate(hashMap);
    }



}
