package com.example.fypdfserver.service;

import com.example.fypdfserver.utils.ResultUtil;

import java.util.HashMap;

/**
 * Backs the /tran office and pdf endpoints with the request body map.
 */
public interface TransitionService {


    ResultUtil office(HashMap<String, String> param);

    ResultUtil pdf(HashMap<String, String> param);

}
