package com.example.fypdfserver.controller;

import com.example.fypdfserver.service.FileService;
import com.example.fypdfserver.utils.ResultUtil;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Single endpoint /file/init, passing the body's "path" entry to FileService.
 */
@RestController
@CrossOrigin(origins = "*") //跨域注解
@RequestMapping("/file")
public class FileController {

    @Resource
    FileService service;

    @PostMapping("/init")
    ResultUtil init(@RequestBody HashMap param){
        // A body without "path" fails here, before the service is called.
        return service.init(param.get("path").toString());
    }


}
