package com.example.fypdfserver.controller;

import com.example.fypdfserver.service.TransitionService;
import com.example.fypdfserver.utils.ResultUtil;

import java.io.File;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Conversion endpoints under /tran, passing the body map to TransitionService.
 */
@RestController
@CrossOrigin(origins = "*") //跨域注解
@RequestMapping("/tran")
public class TransitionController {

    @Resource
    TransitionService service;

    @GetMapping("/get")
    ResultUtil get(){
        // Resolved from the process working directory. The fixed tail uses backslashes, so the
        // returned path is in Windows form.
        String property = System.getProperty("user.dir");
        return ResultUtil.ok(property + File.separator+"resources\\extraResources\\StructuredOutput.exe");
    }


    @PostMapping("/office")
    ResultUtil office(@RequestBody HashMap param){
        return service.office(param);
    }

    @PostMapping("/pdf")
    ResultUtil pdf(@RequestBody HashMap param){
        return service.pdf(param);
    }

}
